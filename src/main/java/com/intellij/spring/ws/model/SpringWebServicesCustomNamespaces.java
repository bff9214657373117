/*
 * Maps the two namespace keys used by SpringWebServicesBeansDomExtender to the Spring OXM and Web
 * Services schema URIs, so elements from those namespaces match the extensions.
 */
package com.intellij.spring.ws.model;

import com.intellij.spring.dom.SpringCustomNamespaces;

public class SpringWebServicesCustomNamespaces extends SpringCustomNamespaces {

  public NamespacePolicies getNamespacePolicies() {
    return new NamespacePolicies()
      .add("Spring WS OXM namespace key", "http://www.springframework.org/schema/oxm")
      .add("Spring WS namespace key", "http://www.springframework.org/schema/web-services");
  }
}
