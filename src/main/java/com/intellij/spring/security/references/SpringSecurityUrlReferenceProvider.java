package com.intellij.spring.security.references;

import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceSet;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;

/**
 * References from the {@code url} of the security tag library's {@code authorize} tag to the web resources its path
 * names; a query string after {@code ?} is not part of the path. The references are soft, as the URL may be served by
 * a controller rather than a file.
 */
public class SpringSecurityUrlReferenceProvider extends PsiReferenceProvider {
  @Override
  public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
    String value = ElementManipulators.getValueText(element);
    if (value.isEmpty() || value.contains("://")) return PsiReference.EMPTY_ARRAY;
    int query = value.indexOf('?');
    String path = query >= 0 ? value.substring(0, query) : value;
    FileReferenceSet set = new FileReferenceSet(path, element, ElementManipulators.getOffsetInElement(element), this, true) {
      @Override
      public boolean isSoft() {
        return true;
      }
    };
    return set.getAllReferences();
  }
}
