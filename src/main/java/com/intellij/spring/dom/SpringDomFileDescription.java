package com.intellij.spring.dom;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.xml.DomFileDescription;

/**
 * Spring XML configuration files: those whose root is a beans element. The namespace keys of the DOM
 * model stand for the namespaces that the registered custom namespaces bind to them; the beans that elements declare
 * share the behaviour of {@link DomSpringBeanImpl} unless their class has an implementation of its own.
 */
public class SpringDomFileDescription extends DomFileDescription<Beans> {
  public SpringDomFileDescription() {
    super(Beans.class, "beans");
    registerImplementation(DomSpringBean.class, DomSpringBeanImpl.class);
    for (SpringCustomNamespaces customNamespaces : SpringCustomNamespaces.EP_NAME.getExtensionList()) {
      for (String namespaceKey : customNamespaces.getNamespacePolicies().keySet()) {
        registerNamespacePolicy(namespaceKey, file -> SpringCustomNamespaces.getNamespaces(namespaceKey));
      }
    }
  }
}
