// Stand-in for the host IDE's PathReferenceProvider: gives the references of a path written in an element.
package com.intellij.openapi.paths;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

import java.util.List;

public interface PathReferenceProvider {
  /** Adds the references of the element's path to the list; answers whether no other provider should add more. */
  boolean createReferences(PsiElement psiElement, List<PsiReference> references, boolean soft);

  PathReference getPathReference(String path, PsiElement element);
}
