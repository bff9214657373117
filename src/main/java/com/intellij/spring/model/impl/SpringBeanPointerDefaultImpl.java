/*
 * Supplies a SpringBeanPointer base in which every interface method shown throws
 * UnsupportedOperationException, so a concrete subclass only needs to override the operations its
 * callers actually use.
 */
package com.intellij.spring.model.impl;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiType;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SpringBeanPointerDefaultImpl<T extends CommonSpringBean> implements SpringBeanPointer<T> {

  @Override
  public @Nullable String getName() {
    throw new UnsupportedOperationException();
  }

  @Override
  public String[] getAliases() {
    throw new UnsupportedOperationException();
  }

  @Override
  public @NotNull T getSpringBean() {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean isValid() {
    // Throws rather than answering false, so code that checks pointer validity needs a subclass
    // that overrides this.
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean isReferenceTo(@Nullable CommonSpringBean commonSpringBean) {
    // Even a null argument reaches the throw, since no input is examined before it.
    throw new UnsupportedOperationException();
  }

  @Override
  public SpringBeanPointer<?> derive(@NotNull String s) {
    throw new UnsupportedOperationException();
  }

  @Override
  public @NotNull SpringBeanPointer<?> getBasePointer() {
    throw new UnsupportedOperationException();
  }

  @Override
  public @Nullable PsiClass getBeanClass() {
    throw new UnsupportedOperationException();
  }

  @Override
  public Collection<PsiType> getEffectiveBeanTypes() {
    // Unlike BeanServiceImpl.getEffectiveBeanTypes, which falls back to an empty list, this
    // default throws on every call.
    throw new UnsupportedOperationException();
  }

  @Override
  public @NotNull PsiFile getContainingFile() {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean isAbstract() {
    throw new UnsupportedOperationException();
  }

  @Override
  public @Nullable SpringBeanPointer<?> getParentPointer() {
    throw new UnsupportedOperationException();
  }

  @Override
  public @Nullable PsiElement getPsiElement() {
    throw new UnsupportedOperationException();
  }
}
