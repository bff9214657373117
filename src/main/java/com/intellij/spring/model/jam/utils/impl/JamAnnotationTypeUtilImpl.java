/*
 * Answers annotation-hierarchy queries for one module by delegating to MetaAnnotationUtil. Type
 * lookups share a private helper that gives an empty list once the module is disposed. The
 * qualifier query joins the results for the Spring and javax Qualifier annotations. Queries not
 * overridden here come from the base class and throw UnsupportedOperationException.
 */
package com.intellij.spring.model.jam.utils.impl;

import com.intellij.codeInsight.MetaAnnotationUtil;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public class JamAnnotationTypeUtilImpl extends JamAnnotationTypeUtilDefaultImpl {
  /**
   * Fixed at construction; every query runs against this module.
   */
  private final Module module;

  public JamAnnotationTypeUtilImpl(Module module) {this.module = module;}

  @NotNull
  @Override
  public List<PsiClass> getQualifierAnnotationTypesWithChildren() {
    //noinspection unchecked
    return Stream.of("org.springframework.beans.factory.annotation.Qualifier",
                     "javax.inject.Qualifier").flatMap(annotationName -> getAnnotationTypesWithChildren(annotationName).stream())
                                              .collect(Collectors.toList());
  }

  @Override
  @NotNull
  public Collection<PsiClass> getAnnotationTypesWithChildren(@NotNull String annotationName) {
    // Passes false, so test sources are excluded.
    return getAnnotationTypesWithChildren(module, annotationName, false);
  }

  @Override
  public Collection<PsiClass> getAnnotationTypesWithChildrenIncludingTests(@NotNull String annotationName) {
    return getAnnotationTypesWithChildren(module, annotationName, true);
  }

  private static Collection<PsiClass> getAnnotationTypesWithChildren(@NotNull Module module,
                                                                     @NotNull String annotationName,
                                                                     boolean includeTests) {
    // A disposed module yields an immutable empty list instead of querying MetaAnnotationUtil.
    return module.isDisposed() ? List.of() : MetaAnnotationUtil.getAnnotationTypesWithChildren(module, annotationName, includeTests);
  }

  @Override
  public Collection<String> getAnnotationNamesWithChildrenIncludingTests(@NotNull String annotationFqn) {
    // Test sources are included. This query calls MetaAnnotationUtil directly, without the
    // helper's disposed check.
    return MetaAnnotationUtil.getAnnotationNamesWithChildren(module, annotationFqn, true);
  }
}
