package com.intellij.spring.model;

import com.intellij.openapi.module.Module;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.model.jam.stereotype.CustomSpringComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A bean that a framework registers by itself, without a declaration in the user's code (an annotation such as
 * {@code @EnableJpaAuditing} brings it in): a class of a library under a fixed name.
 */
public class SpringImplicitBean extends CustomSpringComponent implements SpringImplicitBeanMarker {
  @NotNull private final String myOrigin;
  @NotNull private final String myBeanName;

  public SpringImplicitBean(@NotNull String origin, @NotNull PsiClass beanClass, @NotNull String beanName) {
    super(null, beanClass);
    myOrigin = origin;
    myBeanName = beanName;
  }

  /**
   * The implicit bean of the class of that name, as the module sees it (its libraries included); null when the
   * module does not have the class.
   */
  @Nullable
  public static SpringImplicitBean create(@Nullable Module module, @NotNull String origin, @NotNull String className,
                                          @NotNull String beanName) {
    if (module == null) return null;
    PsiClass psiClass = JavaPsiFacade.getInstance(module.getProject())
      .findClass(className, GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module));
    return psiClass == null ? null : new SpringImplicitBean(origin, psiClass, beanName);
  }

  /**
   * What brings the bean in (for example "@EnableJpaAuditing").
   */
  @NotNull
  public String getOrigin() {
    return myOrigin;
  }

  @NotNull
  @Override
  public String getBeanName() {
    return myBeanName;
  }

  @Override
  public String @NotNull [] getAliases() {
    return new String[0];
  }
}
