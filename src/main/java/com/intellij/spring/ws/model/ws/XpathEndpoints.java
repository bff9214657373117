/*
 * DOM model of the XML element for an XPath parameter endpoint adapter bean;
 * getXPathNamespacePrefixes reads its namespace children to map each URI to a prefix.
 */
package com.intellij.spring.ws.model.ws;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.model.xml.RequiredBeanType;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.ws.server.endpoint.adapter.XPathParamAnnotationMethodEndpointAdapter")
public abstract class XpathEndpoints extends DomSpringBeanImpl implements SpringWebServiceDomElement, DomSpringBean {

  @NotNull
  public abstract List<Namespace> getNamespaces();
}
