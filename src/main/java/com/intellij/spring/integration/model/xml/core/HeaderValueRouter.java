/*
 * Models the header value router, combining input and output channels with the settings of
 * HeaderValueRouterType.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Header Value Router")
public interface HeaderValueRouter extends InputOutputChannelGroup, HeaderValueRouterType {
}
