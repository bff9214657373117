/*
 * Models the filter element, joining input and output channels with the discard and rejection
 * settings of FilterType.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Filter")
public interface Filter extends InputOutputChannelGroup, FilterType {
}
