package com.intellij.spring.model.xml.beans;

import com.intellij.psi.PsiClass;
import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.model.xml.impl.DomSpringBeanPointerImpl;

import org.jetbrains.annotations.Nullable;

/**
 * A bean element's class is the one its class attribute names (a child definition's without one: its parent bean's).
 */
public abstract class SpringBeanImpl extends DomSpringBeanImpl implements SpringBean {
  @Override
  @Nullable
  public PsiClass getBeanClass() {
    PsiClass psiClass = getClazz().getValue();
    return psiClass != null ? psiClass : DomSpringBeanPointerImpl.orParentClass(this, super.getBeanClass());
  }
}
