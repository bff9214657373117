// Stand-in for the host IDE's PomTargetPsiElement: the PSI element that stands for a POM target.
package com.intellij.pom;

import com.intellij.psi.PsiElement;

public interface PomTargetPsiElement extends PsiElement {
  PomTarget getTarget();
}
