package com.intellij.spring.model;

import com.intellij.jam.model.common.CommonModelElement;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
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
}
