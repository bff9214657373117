package com.intellij.spring.dom;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.util.xml.reflect.DomExtensionsRegistrar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * A set of custom XML namespaces that may be used in Spring XML configuration files: which
 * namespace URIs each namespace key of the DOM model stands for, and which elements of those
 * namespaces may stand among the beans.
 */
public abstract class SpringCustomNamespaces {
  public static final ExtensionPointName<SpringCustomNamespaces> EP_NAME = ExtensionPointName.create("com.intellij.spring.customNamespaces");

  /**
   * The namespace URIs of each namespace key.
   */
  public abstract NamespacePolicies getNamespacePolicies();

  /**
   * Adds the elements of the namespaces as children of the beans element; none by default.
   */
  public void registerExtensions(@NotNull DomExtensionsRegistrar registrar) {
  }

  /**
   * The version of the namespace policies; to be raised when they change.
   */
  public int getStubVersion() {
    return 0;
  }

  /**
   * The namespace URIs that the registered custom namespaces give the key, in registration order.
   */
  @NotNull
  public static List<String> getNamespaces(@NotNull String namespaceKey) {
    Set<String> namespaces = new LinkedHashSet<>();
    for (SpringCustomNamespaces customNamespaces : EP_NAME.getExtensionList()) {
      List<String> bound = customNamespaces.getNamespacePolicies().get(namespaceKey);
      if (bound != null) namespaces.addAll(bound);
    }
    return new ArrayList<>(namespaces);
  }

  /**
   * Namespace keys, each with its namespace URIs.
   */
  public static class NamespacePolicies extends LinkedHashMap<String, List<String>> {
    /**
     * One key with one namespace.
     */
    @NotNull
    public static NamespacePolicies simple(@NotNull String namespaceKey, @NotNull String namespace) {
      return new NamespacePolicies().add(namespaceKey, namespace);
    }

    /**
     * Binds the key to the namespaces as well.
     */
    @NotNull
    public NamespacePolicies add(@NotNull String namespaceKey, String @NotNull ... namespaces) {
      computeIfAbsent(namespaceKey, key -> new ArrayList<>()).addAll(List.of(namespaces));
      return this;
    }
  }
}
