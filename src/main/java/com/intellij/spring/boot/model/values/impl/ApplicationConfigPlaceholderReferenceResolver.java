/*
 * Resolves Spring placeholder references, and offers completion for them, against application
 * config files that a subclass locates. Both public entry points first call findConfigFiles and
 * return empty results when it finds nothing. Otherwise they pass the files and the reference
 * element's PsiManager to the matching abstract overload. A static helper formats each completion
 * item as property name, value and source file.
 */
package com.intellij.spring.boot.model.values.impl;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.lang.properties.PropertiesHighlighter;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.spring.model.values.SpringPlaceholderReferenceResolver;
import com.intellij.util.PlatformIcons;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class ApplicationConfigPlaceholderReferenceResolver<T extends FileType>
  implements SpringPlaceholderReferenceResolver {
  @SuppressWarnings("unchecked")
  @Override
  public final @NotNull Pair<List<PsiElement>, List<VirtualFile>> resolve(final @NotNull PsiReference psiReference) {
    final List<VirtualFile> configFiles = findConfigFiles(psiReference);

    if (configFiles.isEmpty()) {
      // Returning early means the subclass's resolve overload is never handed an empty file list.
      return Pair.create(List.of(), List.of());
    }

    // The reference's canonical text is what the subclass resolves against the config files.
    return resolve(configFiles, psiReference.getElement().getManager(), psiReference.getCanonicalText());
  }

  /**
   * An empty result makes both resolve and getVariants return empty results without calling the
   * subclass overloads.
   */
  protected abstract @NotNull List<VirtualFile> findConfigFiles(final @NotNull PsiReference psiReference);

  protected abstract @NotNull Pair<List<PsiElement>, List<VirtualFile>> resolve(final @NotNull List<VirtualFile> configFiles, final PsiManager manager, final String canonicalText);

  @SuppressWarnings("unchecked")
  @Override
  public @NotNull List<LookupElement> getVariants(final @NotNull PsiReference psiReference) {
    final List<VirtualFile> configFiles = findConfigFiles(psiReference);

    if (configFiles.isEmpty()) {
      return List.of();
    }

    return getVariants(configFiles, psiReference.getElement().getManager());
  }

  protected abstract @NotNull List<LookupElement> getVariants(final @NotNull List<VirtualFile> configFiles, final @NotNull PsiManager manager);

  /**
   * For propertyId ("server.port", "8080") the item reads "server.port" with tail "=8080", tinted
   * in the scheme's property-value foreground color.
   */
  protected static void renderElement(final PsiElement psiElement, final LookupElementPresentation lookupElementPresentation, final Pair<String, String> propertyId) {
    lookupElementPresentation.setIcon(PlatformIcons.PROPERTY_ICON);
    lookupElementPresentation.setItemText(propertyId.first);

    final TextAttributes attributes = EditorColorsManager.getInstance().getGlobalScheme().getAttributes(PropertiesHighlighter.PropertiesComponent.PROPERTY_VALUE.getTextAttributesKey());
    lookupElementPresentation.setTailText("=" + propertyId.second, attributes.getForegroundColor());
    final PsiFile psiFile = psiElement.getContainingFile();
    // Without a containing file, no type text is set; otherwise the original file is named rather
    // than any completion copy.
    if (psiFile != null) {
      final PsiFile originalFile = psiFile.getOriginalFile();
      lookupElementPresentation.setTypeText(originalFile.getName(), originalFile.getIcon(0));
    }
  }
}
