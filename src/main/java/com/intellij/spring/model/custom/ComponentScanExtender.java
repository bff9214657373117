/*
 * Defines an extension point whose implementations return further components for a given module
 * within a search scope.
 */
package com.intellij.spring.model.custom;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.model.jam.stereotype.SpringStereotypeElement;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * Adds components that component scans find besides the stereotype-annotated classes.
 */
public abstract class ComponentScanExtender {
  /**
   * Extenders are registered and looked up under this name.
   */
  public static final ExtensionPointName<ComponentScanExtender> EP_NAME = ExtensionPointName.create("com.intellij.spring.componentScanExtender");

  /**
   * The result must not be null; an extender that adds nothing for the module and scope returns an
   * empty collection.
   */
  @NotNull
  public abstract Collection<? extends SpringStereotypeElement> getComponents(@NotNull GlobalSearchScope scope, @NotNull Module module);
}
