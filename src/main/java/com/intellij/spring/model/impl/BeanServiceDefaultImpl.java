/*
 * Provides a BeanService whose four operations all throw UnsupportedOperationException, serving as
 * a base that subclasses override one method at a time. Any method left without an override fails
 * when called instead of returning an empty result.
 */
package com.intellij.spring.model.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.spring.model.BeanService;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.xml.DomSpringBean;

import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class BeanServiceDefaultImpl extends BeanService {
  @Override
  public Collection<PsiType> getEffectiveBeanTypes(@NotNull CommonSpringBean commonSpringBean) {
    throw new UnsupportedOperationException();
  }

  @Override
  public @NotNull SpringBeanPointer<?> createSpringBeanPointer(@NotNull CommonSpringBean commonSpringBean) {
    throw new UnsupportedOperationException();
  }

  @Override
  public @NotNull PsiElement convertToPsi(@NotNull DomSpringBean domSpringBean) {
    throw new UnsupportedOperationException();
  }

  @Override
  public @NotNull Set<SpringBeanPointer<?>> mapSpringBeans(@NotNull Collection<? extends CommonSpringBean> collection) {
    throw new UnsupportedOperationException();
  }
}
