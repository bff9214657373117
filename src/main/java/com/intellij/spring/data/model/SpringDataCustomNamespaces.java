/*
 * Declares the Spring Data custom XML namespaces to the Spring plugin by binding each namespace
 * key to its URI, which is what lets DOM extensions such as SpringDataBeansDomExtender name
 * elements by key.
 */
package com.intellij.spring.data.model;

import com.intellij.spring.dom.SpringCustomNamespaces;

import static com.intellij.spring.data.constants.SpringDataConstants.JPA_NAMESPACE;
import static com.intellij.spring.data.constants.SpringDataConstants.JPA_NAMESPACE_KEY;
import static com.intellij.spring.data.constants.SpringDataConstants.NEO4J_NAMESPACE;
import static com.intellij.spring.data.constants.SpringDataConstants.NEO4J_NAMESPACE_KEY;
import static com.intellij.spring.data.constants.SpringDataConstants.REPOSITORY_NAMESPACE;
import static com.intellij.spring.data.constants.SpringDataConstants.REPOSITORY_NAMESPACE_KEY;

public class SpringDataCustomNamespaces extends SpringCustomNamespaces {
  public NamespacePolicies getNamespacePolicies() {
    // Three key-to-URI pairs, for JPA, Neo4j and the generic repository namespace, all taken from
    // SpringDataConstants.
    return new NamespacePolicies()
      .add(JPA_NAMESPACE_KEY, JPA_NAMESPACE)
      .add(NEO4J_NAMESPACE_KEY, NEO4J_NAMESPACE)
      .add(REPOSITORY_NAMESPACE_KEY, REPOSITORY_NAMESPACE);
  }

  public int getStubVersion() {
    return 1;
  }
}
