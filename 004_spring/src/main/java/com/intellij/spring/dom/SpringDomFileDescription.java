package com.intellij.spring.dom;

import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.xml.DomFileDescription;

/**
 * Spring XML configuration files: those whose root is a beans element. The namespace keys of the DOM
 * model stand for the namespaces that the registered custom namespaces bind to them.
 */
public class SpringDomFileDescription extends DomFileDescription<Beans> {
  public SpringDomFileDescription() {
    super(Beans.class, "beans");
    for (SpringCustomNamespaces customNamespaces : SpringCustomNamespaces.EP_NAME.getExtensionList()) {
      for (String namespaceKey : customNamespaces.getNamespacePolicies().keySet()) {
        registerNamespacePolicy(namespaceKey, file -> SpringCustomNamespaces.getNamespaces(namespaceKey));
      }
    }
  }
}
