/*
 * Selector element modelled as a MessageSelector bean that redeclares the inherited id getter to
 * make the id mandatory.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(value = "org.springframework.integration.core.MessageSelector")
@Presentation(typeName = "Selector")
public interface Selector extends EndpointDomBean, HandlerEndpoint {
  @Override
  @NotNull
  @Required
  GenericAttributeValue<String> getId();
}
