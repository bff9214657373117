package com.intellij.spring.integration.model.xml.xml;

import com.intellij.spring.integration.model.xml.core.InputOutputChannelOwner;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * An xpath-transformer: it evaluates an XPath expression against the payload of each message.
 */
public interface XpathTransformer extends InputOutputChannelOwner, SpringIntegrationXmlDomElement {
  /** The XPath text; an XPath language is injected into it. */
  @NotNull
  GenericAttributeValue<String> getXpathExpression();
}
