// Stand-in for the host IDE's PomService: turns POM targets into PSI elements (a PSI target's own element, else a
// PomTargetPsiElement that is equal for equal targets).
package com.intellij.pom.references;

import com.intellij.openapi.project.Project;
import com.intellij.pom.PomTarget;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiTarget;
import com.intellij.psi.impl.PomTargetPsiElementImpl;

public final class PomService {
  private PomService() {
  }

  public static PsiElement convertToPsi(Project project, PomTarget target) {
    if (target instanceof PsiElement element) return element;
    return new PomTargetPsiElementImpl(project, target);
  }

  public static PsiElement convertToPsi(PsiTarget target) {
    return target.getNavigationElement();
  }
}
