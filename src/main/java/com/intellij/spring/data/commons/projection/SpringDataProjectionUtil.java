package com.intellij.spring.data.commons.projection;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.spring.data.commons.util.SpringDataUtil;
import com.intellij.spring.data.model.RepositoriesSearchUtil;
import com.intellij.spring.model.CommonSpringBean;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Spring Data projections: interfaces (or classes) that repository query methods return instead of the domain
 * class, exposing part of it.
 */
public final class SpringDataProjectionUtil {
  private SpringDataProjectionUtil() {
  }

  /**
   * The domain classes of the repositories (of the projection's module) that have a query method returning the
   * projection, directly or as the type argument of a wrapper ("List&lt;Projection&gt;", "Optional&lt;Projection&gt;").
   */
  @NotNull
  public static Set<PsiClass> getDomainProjectionClasses(@NotNull PsiClass projectionClass) {
    Set<PsiClass> result = new LinkedHashSet<>();
    Module module = ModuleUtilCore.findModuleForPsiElement(projectionClass);
    if (module == null) return result;
    for (CommonSpringBean repository : RepositoriesSearchUtil.getAllRepositories(module, true)) {
      PsiElement element = repository.getPsiElement();
      if (!(element instanceof PsiClass repositoryClass)) continue;
      Pair<PsiClass, ? extends PsiType> types = SpringDataUtil.substituteRepositoryTypes(repositoryClass);
      if (types == null || types.getFirst() == null) continue;
      for (PsiMethod method : repositoryClass.getMethods()) {
        if (returnsProjection(method.getReturnType(), projectionClass)) {
          result.add(types.getFirst());
          break;
        }
      }
    }
    return result;
  }

  private static boolean returnsProjection(@Nullable PsiType type, @NotNull PsiClass projectionClass) {
    if (!(type instanceof PsiClassType classType)) return false;
    PsiClass resolved = classType.resolve();
    if (resolved != null && isSameClass(resolved, projectionClass)) return true;
    for (PsiType argument : classType.getParameters()) {
      if (returnsProjection(argument, projectionClass)) return true;
    }
    return false;
  }

  private static boolean isSameClass(@NotNull PsiClass a, @NotNull PsiClass b) {
    return a.equals(b) || a.getQualifiedName() != null && a.getQualifiedName().equals(b.getQualifiedName());
  }
}
