// Stand-in for the host IDE's PathReferenceProviderBase: hands a provider the value text of an element and its offset.
package com.intellij.openapi.paths;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

import java.util.List;

public abstract class PathReferenceProviderBase implements PathReferenceProvider {
  @Override
  public boolean createReferences(PsiElement psiElement, List<PsiReference> references, boolean soft) {
    TextRange range = ElementManipulators.getValueTextRange(psiElement);
    String text = range.substring(psiElement.getText());
    return createReferences(psiElement, range.getStartOffset(), text, references, soft);
  }

  public abstract boolean createReferences(PsiElement psiElement, int offset, String text, List<PsiReference> references,
                                           boolean soft);
}
