package com.intellij.spring.model;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiType;
import com.intellij.xml.util.PsiElementPointer;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A stable handle on a Spring bean.
 */
public interface SpringBeanPointer<T extends CommonSpringBean> extends PsiElementPointer {
  /**
   * Orders beans for display: by their presented name, ignoring case.
   */
  java.util.Comparator<SpringBeanPointer<?>> DISPLAY_COMPARATOR =
    java.util.Comparator.comparing(pointer -> com.intellij.spring.SpringPresentationProvider.getSpringBeanName(pointer), String.CASE_INSENSITIVE_ORDER);

  @Nullable
  String getName();

  String[] getAliases();

  @NotNull
  T getSpringBean();

  boolean isValid();

  boolean isReferenceTo(@Nullable CommonSpringBean springBean);

  SpringBeanPointer<?> derive(@NotNull String name);

  /**
   * The pointer this one was derived from, or itself.
   */
  @NotNull
  SpringBeanPointer<?> getBasePointer();

  @Nullable
  PsiClass getBeanClass();

  /**
   * The types under which the bean can be injected.
   */
  Collection<PsiType> getEffectiveBeanTypes();

  @NotNull
  PsiFile getContainingFile();

  boolean isAbstract();

  @Nullable
  SpringBeanPointer<?> getParentPointer();

  @Override
  @Nullable
  PsiElement getPsiElement();
}
