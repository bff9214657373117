// Stand-in for the host IDE's PsiTarget: a POM target that navigates to a PSI element.
package com.intellij.psi;

import com.intellij.pom.PomTarget;

public interface PsiTarget extends PomTarget {
  PsiElement getNavigationElement();
}
