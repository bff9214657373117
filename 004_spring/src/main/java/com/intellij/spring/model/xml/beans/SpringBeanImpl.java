package com.intellij.spring.model.xml.beans;

import com.intellij.psi.PsiClass;
import com.intellij.spring.model.xml.DomSpringBeanImpl;

import org.jetbrains.annotations.Nullable;

/**
 * A bean element's class is the one its class attribute names.
 */
public abstract class SpringBeanImpl extends DomSpringBeanImpl implements SpringBean {
  @Override
  @Nullable
  public PsiClass getBeanClass() {
    PsiClass psiClass = getClazz().getValue();
    return psiClass != null ? psiClass : super.getBeanClass();
  }
}
