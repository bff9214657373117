// Stand-in for the host IDE's IdeView: the view (project tree, ...) an action was invoked in, with its selected directories.
package com.intellij.ide;

import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

public interface IdeView {
  PsiDirectory[] getDirectories();

  PsiDirectory getOrChooseDirectory();

  default void selectElement(PsiElement element) {
  }
}
