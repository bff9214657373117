package com.intellij.spring.dom;

import com.intellij.spring.model.xml.context.ComponentScan;
import com.intellij.util.xml.reflect.DomExtensionsRegistrar;

import org.jetbrains.annotations.NotNull;

/**
 * The core's namespaces in Spring XML files: the context namespace, and its elements that stand among the beans.
 */
public class SpringCoreCustomNamespaces extends SpringCustomNamespaces {
  private static final String CONTEXT_NAMESPACE_KEY = "Spring Context namespace key";
  private static final String CONTEXT_NAMESPACE = "http://www.springframework.org/schema/context";

  @Override
  public NamespacePolicies getNamespacePolicies() {
    return NamespacePolicies.simple(CONTEXT_NAMESPACE_KEY, CONTEXT_NAMESPACE);
  }

  @Override
  public void registerExtensions(@NotNull DomExtensionsRegistrar registrar) {
    CustomNamespaceRegistrar.create(registrar, CONTEXT_NAMESPACE_KEY).add("component-scan", ComponentScan.class);
  }
}
