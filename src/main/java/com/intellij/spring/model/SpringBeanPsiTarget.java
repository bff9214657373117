package com.intellij.spring.model;

import com.intellij.pom.PomNamedTarget;
import com.intellij.psi.DelegatePsiTarget;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/**
 * The target a Spring bean name stands for: the bean, at the element that declares it. Renaming the
 * target renames the bean.
 */
public class SpringBeanPsiTarget extends DelegatePsiTarget implements PomNamedTarget {
  private final CommonSpringBean mySpringBean;

  public SpringBeanPsiTarget(@NotNull PsiElement element, @NotNull CommonSpringBean springBean) {
    super(element);
    mySpringBean = springBean;
  }

  @NotNull
  public CommonSpringBean getSpringBean() {
    return mySpringBean;
  }

  /**
   * The bean's name, empty when it has none.
   */
  @Override
  public String getName() {
    String name = mySpringBean.getBeanName();
    return name == null ? "" : name;
  }
}
