/*
 * Base annotation-type utility in which every query throws UnsupportedOperationException.
 * Subclasses override only what they can answer, and any query they leave alone keeps throwing.
 */
package com.intellij.spring.model.jam.utils.impl;

import com.intellij.psi.PsiClass;
import com.intellij.spring.model.jam.utils.JamAnnotationTypeUtil;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class JamAnnotationTypeUtilDefaultImpl extends JamAnnotationTypeUtil {
  @NotNull
  @Override
  public List<PsiClass> getQualifierAnnotationTypesWithChildren() {
    throw new UnsupportedOperationException();
  }

  @Override
  @NotNull
  public List<String> getQualifierAnnotationNamesWithChildren() {
    // JamAnnotationTypeUtilImpl does not override this, so it throws there too.
    throw new UnsupportedOperationException();
  }

  @Override
  @NotNull
  public List<String> getUserDefinedCustomComponentAnnotations() {
    // Also not overridden by JamAnnotationTypeUtilImpl.
    throw new UnsupportedOperationException();
  }

  @Override
  public Collection<PsiClass> getAnnotationTypesWithChildren(@NotNull String annotationName) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Collection<PsiClass> getAnnotationTypesWithChildrenIncludingTests(@NotNull String s) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Collection<String> getAnnotationNamesWithChildren(@NotNull String s) {
    // JamAnnotationTypeUtilImpl overrides only the test-including names query, so this one still
    // throws there.
    throw new UnsupportedOperationException();
  }

  @Override
  public Collection<String> getAnnotationNamesWithChildrenIncludingTests(@NotNull String s) {
    throw new UnsupportedOperationException();
  }

}
