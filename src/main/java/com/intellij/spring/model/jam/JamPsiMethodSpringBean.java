package com.intellij.spring.model.jam;

import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiMethod;

import org.jetbrains.annotations.NotNull;

/**
 * A bean declared by an annotated method: the bean is what the method returns.
 */
public abstract class JamPsiMethodSpringBean extends JamPsiMemberSpringBean<PsiMethod> {
  protected JamPsiMethodSpringBean(@NotNull PsiElementRef<PsiMethod> ref) {
    super(ref);
  }
}
