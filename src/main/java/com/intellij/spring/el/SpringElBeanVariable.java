package com.intellij.spring.el;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.PsiImmediateClassType;
import com.intellij.psi.impl.source.jsp.ELImplicitVariable;
import com.intellij.spring.model.SpringBeanPointer;

import org.jetbrains.annotations.NotNull;

/**
 * A Spring bean seen as an EL variable: named by one of the bean's names, typed by its class, navigating to
 * its declaration.
 */
public class SpringElBeanVariable extends ELImplicitVariable {
  private final SpringBeanPointer<?> myPointer;

  public SpringElBeanVariable(@NotNull SpringBeanPointer<?> pointer, PsiFile file, @NotNull String name, PsiElement declaration) {
    super(file, name, typeOf(pointer), declaration);
    myPointer = pointer;
  }

  private static PsiImmediateClassType typeOf(SpringBeanPointer<?> pointer) {
    PsiClass beanClass = pointer.getBeanClass();
    return beanClass == null ? null : new PsiImmediateClassType(beanClass);
  }

  @NotNull
  public SpringBeanPointer<?> getSpringBeanPointer() {
    return myPointer;
  }
}
