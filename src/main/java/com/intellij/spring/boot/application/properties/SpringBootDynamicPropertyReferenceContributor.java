/*
 * Registers a reference provider for injection-host expressions passed as argument 0 of an add
 * call whose receiver matches the Spring test DynamicPropertyRegistry class. It applies only when
 * the project has Spring facets. The provider always returns an empty reference array, so matched
 * arguments are claimed by this contributor but resolve to nothing.
 */
package com.intellij.spring.boot.application.properties;

import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.patterns.uast.UExpressionPattern;
import com.intellij.patterns.uast.UastPatterns;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.psi.UastReferenceRegistrar;
import com.intellij.spring.constants.SpringReferencePatternConditions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.uast.UExpression;

public final class SpringBootDynamicPropertyReferenceContributor extends PsiReferenceContributor {

  @Override
  public void registerReferenceProviders(@NotNull PsiReferenceRegistrar registrar) {
    // The facet condition is tested on each expression's source PSI, so in projects without Spring
    // facets this pattern, and the provider built on it, match nothing.
    UExpressionPattern expressionPattern =
      (UExpressionPattern) UastPatterns.injectionHostUExpression(false)
        .withSourcePsiCondition(SpringReferencePatternConditions.PROJECT_HAS_SPRING_FACETS_CONDITION);

    // First argument of DynamicPropertyRegistry.add(...) is registered, but yields no references
    UastReferenceRegistrar.registerUastReferenceProvider(registrar,
                                                         expressionPattern.callParameter(0, UastPatterns.callExpression()
                                                           .withMethodName("add")
                                                           .withReceiver(PsiJavaPatterns.psiClass().withQualifiedName("org.springframework.test.context.DynamicPropertyRegistry"))),
                                                         UastReferenceRegistrar.uastInjectionHostReferenceProvider(
                                                           (UExpression expression, PsiLanguageInjectionHost injectionHost) -> PsiReference.EMPTY_ARRAY),
                                                         0.0);
  }
}
