package com.intellij.spring.integration.model.xml.xml;

import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

/**
 * An xpath-expression bean: an XPath expression (with its namespace bindings) that other XML
 * components use.
 */
public interface XpathExpression extends EndpointDomBean, SpringIntegrationXmlDomElement {
  /** The XPath text; an XPath language is injected into it. */
  @Required
  @NotNull
  GenericAttributeValue<String> getExpression();
}
