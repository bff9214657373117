package com.intellij.spring.model.values.converters.resources;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.util.Condition;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.util.xml.GenericDomValue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tells which files a resource value of a bean definition may name (for example only .xsd files for a
 * schema property), so that resource references and completion offer only those.
 */
public interface SpringResourceTypeProvider {
  ExtensionPointName<SpringResourceTypeProvider> EP_NAME = ExtensionPointName.create("com.intellij.spring.resourceTypeProvider");

  /** The filter for the files the value may name; null when this provider has none for it. */
  @Nullable
  Condition<PsiFileSystemItem> getResourceFilter(@NotNull GenericDomValue element);

  /** The filter of the first provider that has one for the value; null when none has. */
  @Nullable
  static Condition<PsiFileSystemItem> findResourceFilter(@NotNull GenericDomValue element) {
    for (SpringResourceTypeProvider provider : EP_NAME.getExtensionList()) {
      Condition<PsiFileSystemItem> filter = provider.getResourceFilter(element);
      if (filter != null) return filter;
    }
    return null;
  }
}
