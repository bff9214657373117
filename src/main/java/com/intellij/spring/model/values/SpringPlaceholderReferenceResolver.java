package com.intellij.spring.model.values;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Resolves property placeholders against property sources that the Spring model itself does not
 * know, such as Spring Boot's application configuration files.
 */
public interface SpringPlaceholderReferenceResolver {
  ExtensionPointName<SpringPlaceholderReferenceResolver> EP_NAME =
    ExtensionPointName.create("com.intellij.spring.placeholderReferenceResolver");

  /**
   * The properties the placeholder's key resolves to, and the files this resolver has handled, so
   * that their properties are not looked up a second time.
   */
  @NotNull
  Pair<List<PsiElement>, List<VirtualFile>> resolve(@NotNull PsiReference psiReference);

  /**
   * The property keys this resolver can offer for the placeholder.
   */
  @NotNull
  List<LookupElement> getVariants(@NotNull PsiReference psiReference);

  /**
   * Whether the element is a property that this resolver resolves to; a resolver claims none unless
   * it says so.
   */
  default boolean isProperty(@NotNull PsiElement psiElement) {
    return false;
  }
}
