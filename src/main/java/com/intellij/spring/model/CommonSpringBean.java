package com.intellij.spring.model;

import com.intellij.jam.model.common.CommonModelElement;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.spring.model.jam.qualifiers.SpringJamQualifier;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A Spring bean, however it is declared.
 */
public interface CommonSpringBean extends CommonModelElement {
  @Nullable
  String getBeanName();

  String @NotNull [] getAliases();

  /**
   * The type of the object the container creates, null when it cannot be told.
   */
  @Nullable
  PsiType getBeanType();

  /** The bean's type; with considerFactories, what a factory bean produces rather than the factory (the same here). */
  default PsiType getBeanType(boolean considerFactories) {
    return getBeanType();
  }

  /**
   * The class of the bean's type, null when it cannot be told.
   */
  @Nullable
  default PsiClass getBeanClass() {
    return PsiTypesUtil.getPsiClass(getBeanType());
  }

  boolean isPrimary();

  /**
   * The element that declares the bean.
   */
  @Nullable
  PsiElement getPsiElement();

  @NotNull
  SpringProfile getProfile();

  /**
   * The qualifiers the bean declares.
   */
  @NotNull
  Collection<SpringJamQualifier> getSpringQualifiers();

  /**
   * The scope the bean declares, null when it declares none (and so is a singleton).
   */
  @Nullable
  default com.intellij.spring.model.scope.SpringBeanScope getSpringScope() {
    return null;
  }
}
