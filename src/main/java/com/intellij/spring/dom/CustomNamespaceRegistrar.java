package com.intellij.spring.dom;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.XmlName;
import com.intellij.util.xml.reflect.DomExtensionsRegistrar;

import org.jetbrains.annotations.NotNull;

/**
 * Adds the elements of one custom namespace as children of the beans element, tag name by tag
 * name.
 */
public final class CustomNamespaceRegistrar {
  @NotNull private final DomExtensionsRegistrar myRegistrar;
  @NotNull private final String myNamespaceKey;

  private CustomNamespaceRegistrar(@NotNull DomExtensionsRegistrar registrar, @NotNull String namespaceKey) {
    myRegistrar = registrar;
    myNamespaceKey = namespaceKey;
  }

  @NotNull
  public static CustomNamespaceRegistrar create(@NotNull DomExtensionsRegistrar registrar, @NotNull String namespaceKey) {
    return new CustomNamespaceRegistrar(registrar, namespaceKey);
  }

  /**
   * Any number of elements of the tag name in the namespace, each of the DOM class.
   */
  @NotNull
  public CustomNamespaceRegistrar add(@NotNull String tagName, @NotNull Class<? extends DomElement> domClass) {
    myRegistrar.registerCollectionChildrenExtension(new XmlName(tagName, myNamespaceKey), domClass);
    return this;
  }
}
