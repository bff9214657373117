package com.intellij.spring.model.jam;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;

import org.jetbrains.annotations.NotNull;

/**
 * A bean declared by an annotated class: the bean is of the class.
 */
public abstract class JamPsiClassSpringBean extends JamPsiMemberSpringBean<PsiClass> {
  protected JamPsiClassSpringBean(@NotNull PsiElementRef<PsiClass> ref) {
    super(ref);
  }

  /**
   * A bean that the JAM engine makes for an annotated class (through the element's meta): of that class.
   */
  protected JamPsiClassSpringBean() {
  }
}
