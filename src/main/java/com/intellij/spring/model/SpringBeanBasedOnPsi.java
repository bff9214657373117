package com.intellij.spring.model;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;

/**
 * A bean declared by a PSI element of its own (not by a DOM element or an annotation), such as a
 * bean registered in code.
 */
public interface SpringBeanBasedOnPsi extends CommonSpringBean {
  /**
   * The element that declares the bean.
   */
  @NotNull
  PsiElement getPsiElement();
}
