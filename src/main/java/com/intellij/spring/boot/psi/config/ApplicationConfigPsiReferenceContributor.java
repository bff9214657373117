/*
 * Abstract reference contributor that registers key providers first and then value providers, each
 * through a method that subclasses implement. It also offers a shared factory for a pattern
 * condition that limits registrations to application config files in projects using Spring Boot
 * 1.2.0 or later.
 */
package com.intellij.spring.boot.psi.config;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.patterns.PatternCondition;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.boot.util.CommonUtil;
import com.intellij.spring.constants.SpringReferencePatternConditions;
import com.intellij.util.ProcessingContext;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public abstract class ApplicationConfigPsiReferenceContributor extends PsiReferenceContributor {

  /**
   * For a given class, the condition checks three things in order and stops at the first that
   * fails. The project must have Spring facets, the element must be in an application config file
   * as judged by CommonUtil for aClass, and the element's module must have Spring Boot at least
   * 1.2.0.
   */
  public static final Function<Class<?>, PatternCondition<PsiElement>> SPRING_BOOT_VERSION_AT_LEAST_1_2_0 = aClass ->
    new PatternCondition<>("SPRING_BOOT_VERSION_AT_LEAST_1_2_0") {
      @Override
      public boolean accepts(@NotNull PsiElement psiElement, ProcessingContext context) {
        if (!SpringReferencePatternConditions.PROJECT_HAS_SPRING_FACETS_CONDITION.accepts(psiElement, context)) return false;
        if (!CommonUtil.isInApplicationConfigFile(psiElement, aClass)) return false;
        final Module module = ModuleUtilCore.findModuleForPsiElement(psiElement);
        return SpringBootLibraryUtil.isAtLeastVersion(module, SpringBootLibraryUtil.SpringBootVersion.VERSION_1_2_0);
      }
    };

  @Override
  public void registerReferenceProviders(@NotNull PsiReferenceRegistrar psiReferenceRegistrar) {
    // Key providers are registered before value providers.
    registerConfigKeyReferenceProviders(psiReferenceRegistrar);
    registerConfigValueReferenceProviders(psiReferenceRegistrar);
  }

  protected abstract void registerConfigKeyReferenceProviders(@NotNull PsiReferenceRegistrar psiReferenceRegistrar);

  protected abstract void registerConfigValueReferenceProviders(@NotNull PsiReferenceRegistrar psiReferenceRegistrar);
}
