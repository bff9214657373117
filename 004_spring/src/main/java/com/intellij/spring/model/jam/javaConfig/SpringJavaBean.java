package com.intellij.spring.model.jam.javaConfig;

import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiMethod;
import com.intellij.spring.model.jam.JamPsiMemberSpringBean;

import org.jetbrains.annotations.NotNull;

/**
 * A bean that a method of a configuration class returns.
 */
public abstract class SpringJavaBean extends JamPsiMemberSpringBean<PsiMethod> {
  protected SpringJavaBean(@NotNull PsiElementRef<PsiMethod> ref) {
    super(ref);
  }
}
