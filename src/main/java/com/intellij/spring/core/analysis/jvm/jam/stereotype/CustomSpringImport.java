package com.intellij.spring.core.analysis.jvm.jam.stereotype;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An import made by an annotation that is itself annotated with {@code @Import}, such as
 * {@code @EnableCaching}: it imports the classes of that meta-annotation.
 */
public class CustomSpringImport extends SpringImport {
  private final PsiAnnotation myImportAnnotation;

  public CustomSpringImport(@NotNull PsiClass psiClass, @NotNull PsiAnnotation annotation, @NotNull PsiAnnotation importAnnotation) {
    super(psiClass, annotation);
    myImportAnnotation = importAnnotation;
  }

  @Override
  @Nullable
  protected PsiAnnotation getImportAnnotation() {
    return myImportAnnotation;
  }
}
