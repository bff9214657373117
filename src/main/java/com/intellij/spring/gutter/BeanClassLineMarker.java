package com.intellij.spring.gutter;

import com.intellij.codeInsight.daemon.LineMarkerInfo;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * Adds gutter marks to a class that may be a Spring bean; the bean class annotator asks every
 * registered one for the class's name identifier.
 */
public interface BeanClassLineMarker {
  ExtensionPointName<BeanClassLineMarker> EP_NAME = ExtensionPointName.create("com.intellij.spring.beanClassLineMarker");

  /**
   * Adds the marks of the class to the result, placed at psiElement (the class's name identifier).
   */
  void annotate(@NotNull PsiClass psiClass, @NotNull PsiElement psiElement, @NotNull Collection<? super LineMarkerInfo<?>> result);
}
