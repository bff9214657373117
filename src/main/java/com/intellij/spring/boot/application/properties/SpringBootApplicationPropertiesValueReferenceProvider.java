/*
 * Builds the references of a property value element. It finds the key element of the enclosing
 * property and takes the metadata that key resolves to. It then asks the hint provider for value
 * references, over the whole value or over each comma-separated item for indexed keys. Placeholder
 * references are built before any early exit and placed after the hint references.
 */
package com.intellij.spring.boot.application.properties;

import com.intellij.lang.properties.psi.impl.PropertyImpl;
import com.intellij.lang.properties.psi.impl.PropertyKeyImpl;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyReference;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.spring.boot.application.config.SpringBootHintReferencesProvider;
import com.intellij.spring.boot.application.config.SpringBootPlaceholderReference;
import com.intellij.spring.boot.util.CommonUtil;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ProcessingContext;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The references of a value written in a .properties configuration file: for a known key, the hint references of the key
 * over each value (a comma-separated list for indexed keys); and the references of its ${key} placeholders.
 */
public class SpringBootApplicationPropertiesValueReferenceProvider extends PsiReferenceProvider {
  @Override
  public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
    // Only a value whose parent is a property has a key to look at; any other element gets
    // nothing.
    if (!(element.getParent() instanceof PropertyImpl property)) return PsiReference.EMPTY_ARRAY;
    PropertyKeyImpl keyElement = ApplicationPropertiesUtil.getPropertyKey(property);
    // A property with no key element has no metadata, so the value gets no references,
    // placeholders included.
    if (keyElement == null) return PsiReference.EMPTY_ARRAY;
    Module module = ModuleUtilCore.findModuleForPsiElement(element);
    MetaConfigKey key = MetaConfigKeyReference.getResolvedMetaConfigKey(keyElement);
    PsiReference[] placeholders = SpringBootPlaceholderReference.createReferences(element, SpringBootApplicationPropertiesPlaceholderReference::new);
    // With no module, no resolved key or an empty value, the value still gets its placeholder
    // references, just without hints.
    if (module == null || key == null || element.getText().isEmpty()) return placeholders;
    // For an indexed key, CommonUtil splits the value into one range per list item, and each item
    // gets its own hint references. Every other key uses one range over the whole text, from 0 to
    // its length.
    List<TextRange> ranges = key.isAccessType(MetaConfigKey.AccessType.INDEXED) ? CommonUtil.getListValueRanges(element)
                                                                              : List.of(ApplicationPropertiesUtil.wholeRange(element));
    return ArrayUtil.mergeArrays(SpringBootHintReferencesProvider.getInstance().getValueReferences(module, key, keyElement, element, ranges, context),
                                 placeholders);
  }
}
