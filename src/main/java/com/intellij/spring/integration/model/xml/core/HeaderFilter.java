/*
 * Models the header filter element, combining input and output channels with the settings of
 * HeaderFilterType.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Header Filter")
public interface HeaderFilter extends InputOutputChannelGroup, HeaderFilterType {
}
