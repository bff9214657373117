package com.intellij.spring.model.values.converters.resources;

import com.intellij.openapi.util.Condition;
import com.intellij.psi.PsiFileSystemItem;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Accepts folders (to walk through) and files with the given extension, such as "xsd" or "wsdl".
 */
public class ResourceTypeCondition implements Condition<PsiFileSystemItem> {
  private final String myExtension;

  public ResourceTypeCondition(@NotNull String extension) {
    myExtension = extension.toLowerCase(Locale.ENGLISH);
  }

  @Override
  public boolean value(PsiFileSystemItem item) {
    if (item == null) return false;
    if (item.isDirectory()) return true;
    String name = item.getName();
    return name != null && name.toLowerCase(Locale.ENGLISH).endsWith("." + myExtension);
  }
}
