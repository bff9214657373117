/*
 * Models the header enricher as a bean with input and output channels, taking its header settings
 * from HeaderEnricherType.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Header Enricher")
public interface HeaderEnricher extends EndpointDomBean, InputOutputChannelGroup, HeaderEnricherType {
}
