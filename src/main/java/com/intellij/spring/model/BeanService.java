package com.intellij.spring.model;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.spring.model.xml.DomSpringBean;

import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Makes pointers of beans and tells their effective types.
 */
public abstract class BeanService {
  public static BeanService getInstance() {
    return ApplicationManager.getApplication().getService(BeanService.class);
  }

  public abstract Collection<PsiType> getEffectiveBeanTypes(@NotNull CommonSpringBean commonSpringBean);

  @NotNull
  public abstract SpringBeanPointer<?> createSpringBeanPointer(@NotNull CommonSpringBean commonSpringBean);

  @NotNull
  public abstract PsiElement convertToPsi(@NotNull DomSpringBean domSpringBean);

  /**
   * The pointers of the beans. Declared with a raw set so that callers may take it as a set of raw pointers (the
   * implementations answer a set of SpringBeanPointer<?>).
   */
  @NotNull
  @SuppressWarnings("rawtypes")
  public abstract Set mapSpringBeans(@NotNull Collection<? extends CommonSpringBean> beans);
}
