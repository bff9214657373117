package com.intellij.spring.factories;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.spring.model.CommonSpringBean;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Knows the factory beans (such as the JPA entity manager factory beans) whose bean is not of the
 * factory's own class but of the types the factory produces.
 */
public abstract class SpringFactoryBeansManager {
  public static SpringFactoryBeansManager getInstance() {
    return ApplicationManager.getApplication().getService(SpringFactoryBeansManager.class);
  }

  /**
   * The known factory classes that the project can see.
   */
  public abstract Set<PsiClass> getKnownBeanFactories(@NotNull Project project);

  /**
   * Whether the qualified class name is that of a known factory.
   */
  public abstract boolean isKnownBeanFactory(@Nullable String name);

  public abstract boolean isFactoryBeanClass(@NotNull PsiClass psiClass);

  /**
   * Whether the method can create beans as a factory method.
   */
  public abstract boolean isValidFactoryMethod(@NotNull PsiMethod psiMethod, boolean isStatic);

  /**
   * The types that a factory of the given type produces for the bean.
   */
  public abstract PsiType @NotNull [] getObjectTypes(@NotNull PsiType psiType, @Nullable CommonSpringBean bean);
}
