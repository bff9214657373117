package com.intellij.spring.web.mvc.views;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiClass;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.model.CommonSpringBean;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Extension point {@code com.intellij.spring.mvc.viewResolverFactory}: makes the view resolvers for a view resolver bean
 * of a class it knows; none for any other bean.
 */
public interface ViewResolverFactory {
  ExtensionPointName<ViewResolverFactory> EP_NAME = ExtensionPointName.create("com.intellij.spring.mvc.viewResolverFactory");

  @NotNull
  Set<ViewResolver> createResolvers(@NotNull CommonSpringBean bean, @NotNull PsiClass beanClass, @NotNull SpringModel model);
}
