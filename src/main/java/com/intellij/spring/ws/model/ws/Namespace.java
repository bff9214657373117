package com.intellij.spring.ws.model.ws;

import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

/**
 * One prefix binding of an xpath-endpoints element: XPath expressions of the endpoints write the
 * namespace URI through this prefix.
 */
public interface Namespace extends SpringWebServiceDomElement {
  @Required
  @NotNull
  GenericAttributeValue<String> getPrefix();

  @Required
  @NotNull
  GenericAttributeValue<String> getUri();
}
