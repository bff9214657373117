/*
 * Supplies the variables that EL expressions can use inside a Spring Data JPA Query annotation:
 * the parameters of the annotated method plus a String-typed entityName. getContextVariables first
 * calls getQueryAnnotationContext. That method converts the element's context to UAST, requires
 * Spring Data support in the project, finds the enclosing annotation entry and accepts only the
 * JPA Query annotation. Every failed step yields an empty list.
 */
package com.intellij.spring.data.el;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.data.commons.util.SpringDataUtil;
import com.intellij.spring.el.SpringElContextVariable;
import com.intellij.spring.el.contextProviders.SpringElContextsExtension;
import com.intellij.spring.model.utils.PsiTypeUtil;
import com.intellij.util.SmartList;

import java.util.Collection;
import java.util.Collections;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UAnnotationUtils;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UastContextKt;

final class SpringQueryELContextVariables extends SpringElContextsExtension {

  @Override
  public @NotNull Collection<? extends PsiVariable> getContextVariables(@NotNull PsiElement context) {
    PsiAnnotation annotation = getQueryAnnotationContext(context);
    if (annotation == null) {
      return Collections.emptyList();
    }
    Collection<PsiVariable> result = new SmartList<>();
    // Parameters come from the nearest method enclosing the annotation; without one, only
    // entityName is offered.
    PsiMethod method = PsiTreeUtil.getParentOfType(annotation, PsiMethod.class);
    if (method != null) {
      Collections.addAll(result, method.getParameterList().getParameters());
    }
    // If the String type cannot be resolved in the project, entityName is left out.
    PsiType entityName = PsiTypeUtil.getInstance(context.getProject()).findType(String.class);
    if (entityName != null) {
      result.add(new SpringElContextVariable("entityName", entityName, context));
    }
    return result;
  }

  private static @Nullable PsiAnnotation getQueryAnnotationContext(@NotNull PsiElement context) {
    // The element's context, not the element itself, is converted; a null result ends the lookup.
    UElement contextElement = UastContextKt.toUElement(context.getContext());
    if (contextElement == null) {
      return null;
    }
    if (!SpringDataUtil.hasSpringDataSupport(context.getProject())) {
      return null;
    }
    Pair<PsiAnnotation, String> annotationEntry = UAnnotationUtils.getContainingAnnotationEntry(contextElement);
    if (annotationEntry == null) {
      return null;
    }
    PsiAnnotation annotation = annotationEntry.getFirst();
    // A null or different qualified name gives null.
    return "org.springframework.data.jpa.repository.Query".equals(annotation.getQualifiedName()) ? annotation : null;
  }
}
