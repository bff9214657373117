package com.intellij.spring.model.utils;

import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.source.PsiImmediateClassType;
import com.intellij.psi.search.GlobalSearchScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Finds the PSI types of library classes in a project; a project service.
 */
public class PsiTypeUtil {
  private final Project myProject;

  public PsiTypeUtil(@NotNull Project project) {
    myProject = project;
  }

  public static PsiTypeUtil getInstance(@NotNull Project project) {
    return project.getService(PsiTypeUtil.class);
  }

  /**
   * The type of the class of the given name in the project and its libraries, or null when the class cannot be found.
   */
  @Nullable
  public PsiType findType(@NotNull String qualifiedName) {
    PsiClass psiClass = JavaPsiFacade.getInstance(myProject).findClass(qualifiedName, GlobalSearchScope.allScope(myProject));
    return psiClass == null ? null : new PsiImmediateClassType(psiClass);
  }

  @Nullable
  public PsiType findType(@NotNull Class<?> aClass) {
    return findType(aClass.getName());
  }
}
