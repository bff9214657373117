package com.intellij.spring.model.jam.stereotype;

import com.intellij.pom.PomNamedTarget;
import com.intellij.psi.DelegatePsiTarget;
import com.intellij.psi.PsiClass;

import org.jetbrains.annotations.NotNull;

/**
 * The target of a custom component's bean: it stands at the component's class and carries the bean's name, which the
 * component works out by its own rules.
 */
public class CustomSpringComponentPsiTarget extends DelegatePsiTarget implements PomNamedTarget {
  private final CustomSpringComponent myComponent;

  public CustomSpringComponentPsiTarget(@NotNull CustomSpringComponent component) {
    super(component.getPsiElement());
    myComponent = component;
  }

  @Override
  public String getName() {
    return myComponent.getBeanName();
  }

  public @NotNull CustomSpringComponent getComponent() {
    return myComponent;
  }

  public PsiClass getPsiClass() {
    return myComponent.getPsiElement();
  }
}
