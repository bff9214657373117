/*
 * Resolves the key of a ${key} placeholder to a property of the same .properties file, and offers
 * that file's keys as completion variants. It does this by overriding the two hooks of the base
 * placeholder reference that deal with keys already written in the file.
 */
package com.intellij.spring.boot.application.properties;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.spring.boot.application.config.SpringBootPlaceholderReference;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A ${key} placeholder in a value of an application .properties file: it resolves to the property of the key in the same
 * file, else to the key's metadata.
 */
public class SpringBootApplicationPropertiesPlaceholderReference extends SpringBootPlaceholderReference {
  public SpringBootApplicationPropertiesPlaceholderReference(@NotNull PsiElement element, @NotNull TextRange range) {
    super(element, range);
  }

  @Override
  protected @Nullable PsiElement resolveExistingKey(String key) {
    PsiFile file = getElement().getContainingFile();
    // A placeholder in a file that is not a properties file finds no existing key here.
    if (!(file instanceof PropertiesFile propertiesFile)) return null;
    // When the key is defined more than once, the first returned property that is a PSI element
    // wins; if none is, the result is null.
    for (IProperty property : propertiesFile.findPropertiesByKey(key)) {
      if (property instanceof PsiElement element) return element;
    }
    return null;
  }

  @Override
  protected void addExistingKeyVariants(List<LookupElement> result) {
    PsiFile file = getElement().getContainingFile();
    if (!(file instanceof PropertiesFile propertiesFile)) return;
    for (IProperty property : propertiesFile.getProperties()) {
      // Properties without a key are skipped because the key is the lookup string. Each variant is
      // built on the property element.
      if (property instanceof PsiElement element && property.getKey() != null) result.add(LookupElementBuilder.create(element, property.getKey()));
    }
  }
}
