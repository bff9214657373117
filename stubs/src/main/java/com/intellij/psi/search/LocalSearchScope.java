// Stand-in for the host IDE's LocalSearchScope: a search scope made of given PSI elements and their subtrees.
package com.intellij.psi.search;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.Objects;

public class LocalSearchScope extends SearchScope {
  private final PsiElement[] myScope;

  public LocalSearchScope(PsiElement scope) {
    this(new PsiElement[]{scope});
  }

  public LocalSearchScope(PsiElement... scope) {
    myScope = scope.clone();
  }

  public PsiElement[] getScope() {
    return myScope.clone();
  }

  /** A file is in this scope when one of the scope's elements lies in it. */
  @Override
  public boolean contains(VirtualFile file) {
    for (PsiElement element : myScope) {
      PsiFile psiFile = element.getContainingFile();
      if (psiFile != null && Objects.equals(psiFile.getVirtualFile(), file)) return true;
    }
    return false;
  }

  /** Whether the element is one of the scope's elements or lies inside one of them. */
  public boolean containsElement(PsiElement element) {
    for (PsiElement e = element; e != null; e = e.getParent()) {
      for (PsiElement root : myScope) {
        if (root.equals(e)) return true;
      }
      if (e instanceof PsiFile) break;
    }
    return false;
  }
}
