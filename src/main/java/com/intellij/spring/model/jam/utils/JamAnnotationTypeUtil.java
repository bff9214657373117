/*
 * Defines a per-module lookup of annotation types, or their qualified names, that carry a given
 * annotation directly or through other annotations. It also looks up qualifier annotations and
 * user-defined component annotations. Callers take the module's instance through getInstance and
 * call the abstract lookups on it.
 */
package com.intellij.spring.model.jam.utils;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The annotation types of a module that carry a given annotation, directly or through others.
 */
public abstract class JamAnnotationTypeUtil {
  @NotNull
  public static JamAnnotationTypeUtil getInstance(@NotNull Module module) {
    // Looked up among the module's services, so each module has its own instance and its own
    // answers.
    return module.getService(JamAnnotationTypeUtil.class);
  }

  @NotNull
  public abstract List<PsiClass> getQualifierAnnotationTypesWithChildren();

  @NotNull
  public abstract List<String> getQualifierAnnotationNamesWithChildren();

  @NotNull
  public abstract List<String> getUserDefinedCustomComponentAnnotations();

  public abstract Collection<PsiClass> getAnnotationTypesWithChildren(@NotNull String annotationName);

  public abstract Collection<PsiClass> getAnnotationTypesWithChildrenIncludingTests(@NotNull String annotationName);

  public abstract Collection<String> getAnnotationNamesWithChildren(@NotNull String annotationName);

  public abstract Collection<String> getAnnotationNamesWithChildrenIncludingTests(@NotNull String annotationName);
}
