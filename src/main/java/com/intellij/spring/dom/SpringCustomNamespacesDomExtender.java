/*
 * Lets a Spring XML beans element hold custom-namespace elements by asking every registered
 * SpringCustomNamespaces extension to add its children to the DOM registrar.
 */
package com.intellij.spring.dom;

import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.xml.reflect.DomExtender;
import com.intellij.util.xml.reflect.DomExtensionsRegistrar;

import org.jetbrains.annotations.NotNull;

/**
 * Lets the beans element hold the elements of every registered custom namespace.
 */
public class SpringCustomNamespacesDomExtender extends DomExtender<Beans> {
  @Override
  public void registerExtensions(@NotNull Beans beans, @NotNull DomExtensionsRegistrar registrar) {
    // Each extension adds its own tag names to the same registrar, in the extension point's list
    // order.
    for (SpringCustomNamespaces customNamespaces : SpringCustomNamespaces.EP_NAME.getExtensionList()) {
      customNamespaces.registerExtensions(registrar);
    }
  }
}
