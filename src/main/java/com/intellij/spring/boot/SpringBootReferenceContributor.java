/*
 * Makes string literals passed to a method named profiles, declared in SpringApplicationBuilder,
 * act as Spring profile references by reusing the profiles reference provider.
 */
package com.intellij.spring.boot;

import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.spring.profiles.SpringProfilesReferenceProvider;

import org.jetbrains.annotations.NotNull;

public class SpringBootReferenceContributor extends PsiReferenceContributor {

  @Override
  public void registerReferenceProviders(@NotNull final PsiReferenceRegistrar registrar) {
    registerSpringBootApplicationBuilder(registrar);
  }

  private static void registerSpringBootApplicationBuilder(PsiReferenceRegistrar registrar) {
    // The pattern matches a literal only when it is an argument of such a call; 100.0 is the
    // priority handed to the registrar for this provider.
    registrar.registerReferenceProvider(
      PsiJavaPatterns.psiLiteral().methodCallParameter(
        PsiJavaPatterns.psiMethod()
          .withName("profiles")
          .definedInClass("org.springframework.boot.builder.SpringApplicationBuilder")
      ),
      new SpringProfilesReferenceProvider() {
        // The override answers false, so this provider is set up with isDefinition false for these
        // literals.
        @Override
        protected boolean isDefinition() {
          return false;
        }
      },
      100.0
    );
  }
}
