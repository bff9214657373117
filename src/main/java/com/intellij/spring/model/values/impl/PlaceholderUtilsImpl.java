/*
 * Finds placeholder spans in a PSI element's text and turns each span into a
 * PropertyPlaceholderReference. The public createPlaceholderPropertiesReferences asks
 * getPlaceholderBoundaries for prefix/suffix pairs and scans the element text once per pair. It
 * keys a Data record by each TextRange it finds, then hands the map to the private static
 * overload, which creates one reference per entry with hostValuesAreReliable set to false.
 */
package com.intellij.spring.model.values.impl;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.spring.properties.references.PropertyPlaceholderReference;
import com.intellij.util.text.PlaceholderTextRanges;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlaceholderUtilsImpl extends PlaceholderUtilsDefaultImpl {

  /**
   * getPlaceholderBoundaries returns a set holding just this pair, whether or not the element
   * belongs to a module.
   */
  private static final Pair<String, String> PLACEHOLDER_DEFAULT_BOUNDARIES = Pair.create("${", "}");

  @Override
  public boolean isDefaultPlaceholder(final @Nullable String placeholder) {
    return false;
  }

  @Override
  public PsiReference @NotNull [] createPlaceholderPropertiesReferences(@NotNull PsiElement psiElement) {
    Set<Pair<String, String>> boundariesSet = getPlaceholderBoundaries(psiElement);
    // This is null only when the element itself is null, and the check keeps getText from being
    // called in that case.
    if (boundariesSet == null) {
      return PsiReference.EMPTY_ARRAY;
    }
    String elementText = psiElement.getText();

    Map<TextRange, PropertyPlaceholderReference.Data> textRangeToData = new HashMap<>();
    // Keys are TextRanges, so if two boundary pairs yield the same range, the later put replaces
    // the earlier Data.
    boundariesSet.forEach(boundaries ->
      PlaceholderTextRanges.getPlaceholderRanges(elementText, boundaries.first, boundaries.second).forEach(textRange ->
        textRangeToData.put(textRange,
          new PropertyPlaceholderReference.Data(textRange.substring(elementText), boundaries, elementText, textRange))));

    return createPlaceholderPropertiesReferences(textRangeToData, false, psiElement);
  }

  private static PsiReference @NotNull [] createPlaceholderPropertiesReferences(@NotNull Map<TextRange, PropertyPlaceholderReference.Data> textRangeToPrefixAndSuffix,
                                                                                boolean hostValuesAreReliable,
                                                                                @Nullable PsiElement psiElement) {
    // An element without placeholders yields an empty map, and so an empty array instead of any
    // references.
    if (psiElement == null || textRangeToPrefixAndSuffix.isEmpty()) {
      return PsiReference.EMPTY_ARRAY;
    }

    TextRange[] textRangesSoFar = textRangeToPrefixAndSuffix.keySet().toArray(TextRange[]::new);
    Predicate<Map.Entry<TextRange, PropertyPlaceholderReference.Data>> entryPredicate = entry -> true;
    return textRangeToPrefixAndSuffix.entrySet().stream()
      .filter(entryPredicate)
      .map(entry -> PropertyPlaceholderReference.create(entry.getValue(), hostValuesAreReliable, psiElement, entry.getKey()))
      .toArray(PsiReference[]::new);
  }

  @Nullable
  private Set<Pair<String, String>> getPlaceholderBoundaries(@Nullable PsiElement psiElement) {
    if (psiElement == null) {
      return null;
    }
    Module module = ModuleUtilCore.findModuleForPsiElement(psiElement);
    if (module == null) {
      return Set.of(PLACEHOLDER_DEFAULT_BOUNDARIES);
    }
    return Set.of(PLACEHOLDER_DEFAULT_BOUNDARIES);
  }
}
