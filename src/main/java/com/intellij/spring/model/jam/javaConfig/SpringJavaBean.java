package com.intellij.spring.model.jam.javaConfig;

import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiMethod;
import com.intellij.spring.model.jam.JamPsiMethodSpringBean;

import org.jetbrains.annotations.NotNull;

/**
 * A bean that a method of a configuration class returns.
 */
public abstract class SpringJavaBean extends JamPsiMethodSpringBean {
  protected SpringJavaBean(@NotNull PsiElementRef<PsiMethod> ref) {
    super(ref);
  }
}
