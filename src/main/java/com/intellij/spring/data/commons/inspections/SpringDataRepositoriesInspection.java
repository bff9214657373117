package com.intellij.spring.data.commons.inspections;

import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.util.PsiUtil;
import com.intellij.spring.data.commons.util.SpringDataUtil;
import com.intellij.spring.model.highlighting.jam.AbstractSpringJavaConfigInspection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base of the inspections of Spring Data repositories: each query method of a repository whose domain and id
 * types are known is handed to checkRepositoryMethod.
 */
public abstract class SpringDataRepositoriesInspection extends AbstractSpringJavaConfigInspection {
  @Override
  protected void checkClass(PsiClass aClass, ProblemsHolder holder, @NotNull Module module) {
    if (!SpringDataUtil.isRepository(aClass)) return;
    Pair<PsiClass, ? extends PsiType> typePair = SpringDataUtil.substituteRepositoryTypes(aClass);
    if (typePair == null) return;
    for (PsiMethod method : SpringDataUtil.getRepositoryMethods(aClass)) {
      checkRepositoryMethod(holder, aClass, method, module, typePair);
    }
  }

  protected abstract void checkRepositoryMethod(@NotNull ProblemsHolder holder, @NotNull PsiClass repositoryClass,
                                                @NotNull PsiMethod psiMethod, @NotNull Module module,
                                                @NotNull Pair<PsiClass, ? extends PsiType> typePair);

  /**
   * The type argument of the type when it is (or extends) one of the named wrapper classes ("Optional&lt;User&gt;"
   * gives User); null when it is none of them or has no argument.
   */
  @Nullable
  protected static PsiType getSubstitutedTypeParameters(@Nullable PsiType type, @NotNull String... wrapperClassNames) {
    if (type == null) return null;
    for (String wrapper : wrapperClassNames) {
      if (InheritanceUtil.isInheritor(type, wrapper)) {
        PsiType argument = PsiUtil.substituteTypeParameter(type, wrapper, 0, false);
        if (argument != null) return argument;
      }
    }
    return null;
  }
}
