// Stand-in for the host IDE's PomTargetPsiElementImpl: the light PSI element of a POM target; equal for equal targets.
package com.intellij.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.pom.PomNamedTarget;
import com.intellij.pom.PomTarget;
import com.intellij.pom.PomTargetPsiElement;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiTarget;
import com.intellij.psi.impl.light.LightElement;

public class PomTargetPsiElementImpl extends LightElement implements PomTargetPsiElement, PsiNamedElement {
  private final PomTarget myTarget;

  public PomTargetPsiElementImpl(Project project, PomTarget target) {
    super(project);
    myTarget = target;
  }

  @Override
  public PomTarget getTarget() {
    return myTarget;
  }

  @Override
  public String getName() {
    return myTarget instanceof PomNamedTarget named ? named.getName() : null;
  }

  @Override
  public PsiElement getNavigationElement() {
    return myTarget instanceof PsiTarget psiTarget ? psiTarget.getNavigationElement() : this;
  }

  @Override
  public PsiFile getContainingFile() {
    return myTarget instanceof PsiTarget psiTarget ? psiTarget.getNavigationElement().getContainingFile() : null;
  }

  /** Where the target's navigation element is, in the file it stands in. */
  @Override
  public int getTextOffset() {
    return myTarget instanceof PsiTarget psiTarget ? psiTarget.getNavigationElement().getTextOffset() : super.getTextOffset();
  }

  @Override
  public String getText() {
    return getName();
  }

  @Override
  public boolean isValid() {
    return myTarget.isValid();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PomTargetPsiElementImpl other && myTarget.equals(other.myTarget);
  }

  @Override
  public int hashCode() {
    return myTarget.hashCode();
  }

  @Override
  public String toString() {
    return "PomTargetPsiElement:" + myTarget;
  }
}
