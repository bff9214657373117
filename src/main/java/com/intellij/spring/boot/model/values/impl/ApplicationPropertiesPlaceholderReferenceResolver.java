/*
 * Resolves a placeholder key against the application .properties files that
 * SpringBootPlaceholderReference finds for the reference, and offers those files' keys for
 * completion. findConfigFiles picks the files. resolve then maps a key to elements, and
 * getVariants builds lookup items. Both go through properties, which gathers every property of the
 * files that load as properties files. For each match, resolve prefers the declaration that the
 * key element resolves to, and falls back to the property itself.
 */
package com.intellij.spring.boot.model.values.impl;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.codeInsight.lookup.LookupElementRenderer;
import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.PropertiesFileType;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.lang.properties.psi.impl.PropertyImpl;
import com.intellij.lang.properties.psi.impl.PropertyKeyImpl;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.spring.boot.application.config.SpringBootPlaceholderReference;
import com.intellij.spring.boot.application.properties.ApplicationPropertiesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Resolves a placeholder to the properties of its key in the module's application .properties files; like the YAML
 * resolver, to what the written key resolves to (its declaration) where that is known.
 */
public class ApplicationPropertiesPlaceholderReferenceResolver extends ApplicationConfigPlaceholderReferenceResolver<PropertiesFileType> {
  @Override
  protected @NotNull List<VirtualFile> findConfigFiles(@NotNull PsiReference psiReference) {
    return SpringBootPlaceholderReference.findConfigFiles(psiReference, PropertiesFileType.INSTANCE);
  }

  @Override
  protected @NotNull Pair<List<PsiElement>, List<VirtualFile>> resolve(@NotNull List<VirtualFile> configFiles, PsiManager manager, String key) {
    List<PsiElement> result = new ArrayList<>();
    for (IProperty property : properties(configFiles, manager)) {
      // Keys are compared exactly and case-sensitively; a property with a null key never matches,
      // because key.equals(null) is false.
      if (!key.equals(property.getKey())) continue;
      // The cast assumes each IProperty from these properties files is a PropertyImpl.
      PropertyKeyImpl keyElement = ApplicationPropertiesUtil.getPropertyKey((PropertyImpl)property);
      PsiElement declaration = keyElement == null ? null : SpringBootPlaceholderReference.resolveKeyReference(keyElement);
      // When the key has no resolved declaration, the property element itself is added, so each
      // matching property adds one element; two files that both define server.port give two
      // results.
      result.add(Objects.requireNonNullElse(declaration, property.getPsiElement()));
    }
    // The searched files are returned alongside the targets.
    return Pair.create(result, configFiles);
  }

  @Override
  protected @NotNull List<LookupElement> getVariants(@NotNull List<VirtualFile> configFiles, @NotNull PsiManager manager) {
    List<LookupElement> result = new ArrayList<>();
    for (IProperty property : properties(configFiles, manager)) {
      // A property without a key has no lookup string to offer.
      if (property.getKey() == null) continue;
      result.add(LookupElementBuilder.create(property.getPsiElement(), property.getKey()).withRenderer(new LookupElementRenderer<>() {
        @Override
        public void renderElement(LookupElement element, LookupElementPresentation presentation) {
          // The item shows the key and its value, with a missing value rendered as an empty
          // string.
          ApplicationConfigPlaceholderReferenceResolver.renderElement(property.getPsiElement(), presentation,
                                                                      Pair.create(property.getKey(), StringUtil.notNullize(property.getValue())));
        }
      }));
    }
    return result;
  }

  @Override
  public boolean isProperty(@NotNull PsiElement psiElement) {
    return psiElement instanceof PropertyImpl;
  }

  private static List<IProperty> properties(List<VirtualFile> configFiles, PsiManager manager) {
    List<IProperty> result = new ArrayList<>();
    for (VirtualFile file : configFiles) {
      // Files for which findFile gives no PropertiesFile are skipped; results keep the order of
      // configFiles, then the order of properties within each file.
      if (manager.findFile(file) instanceof PropertiesFile propertiesFile) result.addAll(propertiesFile.getProperties());
    }
    return result;
  }
}
