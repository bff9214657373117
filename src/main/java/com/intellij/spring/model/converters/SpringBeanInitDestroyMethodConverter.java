package com.intellij.spring.model.converters;

import com.intellij.psi.PsiClass;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.util.xml.ConvertContext;

import org.jetbrains.annotations.Nullable;

/**
 * Resolves the init or destroy method that a bean element names to a method, without parameters, of the bean's class.
 */
public class SpringBeanInitDestroyMethodConverter extends SpringBeanMethodConverter {
  @Override
  @Nullable
  protected PsiClass getPsiClass(ConvertContext context) {
    DomSpringBean bean = context.getInvocationElement().getParentOfType(DomSpringBean.class, false);
    return bean == null ? null : bean.getBeanClass();
  }
}
