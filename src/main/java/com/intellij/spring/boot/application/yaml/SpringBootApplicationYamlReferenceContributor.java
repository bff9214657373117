/*
 * Registers a reference provider that builds the placeholder references of YAML scalars. A pattern
 * condition limits it to elements inside application YAML files of modules on Spring Boot 1.2 or
 * later. The same placeholder helper is reused by the YAML value reference provider.
 */
package com.intellij.spring.boot.application.yaml;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.spring.boot.application.config.SpringBootPlaceholderReference;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.yaml.psi.YAMLScalar;

/**
 * Gives the ${key} placeholders written in the values of Spring Boot application YAML files their references to the keys.
 */
public class SpringBootApplicationYamlReferenceContributor extends PsiReferenceContributor {
  /** Elements of application YAML files (application*.yml, bootstrap*.yml) of modules with Spring Boot 1.2 or later. */
  public static final PatternCondition<PsiElement> APPLICATION_YAML_SB_1_2_OR_HIGHER =
    new PatternCondition<>("APPLICATION_YAML_SB_1_2_OR_HIGHER") {
      @Override
      public boolean accepts(@NotNull PsiElement element, ProcessingContext context) {
        // The file check runs first, so the module and the library version are looked up only for
        // elements of application YAML files.
        if (!SpringBootApplicationYamlUtil.isInsideApplicationYamlFile(element)) return false;
        Module module = ModuleUtilCore.findModuleForPsiElement(element);
        // The module is passed to the version check as found, which may be null.
        return SpringBootLibraryUtil.isAtLeastVersion(module, SpringBootLibraryUtil.SpringBootVersion.VERSION_1_2_0);
      }
    };

  @Override
  public void registerReferenceProviders(@NotNull PsiReferenceRegistrar registrar) {
    // The pattern matches scalar elements only, and only those the version condition accepts.
    registrar.registerReferenceProvider(PlatformPatterns.psiElement(YAMLScalar.class).with(APPLICATION_YAML_SB_1_2_OR_HIGHER),
                                        new PsiReferenceProvider() {
                                          @Override
                                          public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element,
                                                                                                 @NotNull ProcessingContext context) {
                                            // The anonymous provider keeps no state; each call
                                            // delegates to the shared helper.
                                            return getPlaceholderReferences(element);
                                          }
                                        });
  }

  /** A reference for the key of each ${key} or ${key:default} placeholder in the element's text. */
  static PsiReference @NotNull [] getPlaceholderReferences(@NotNull PsiElement element) {
    // The constructor reference makes each placeholder a YAML placeholder reference.
    return SpringBootPlaceholderReference.createReferences(element, SpringBootApplicationYamlPlaceholderReference::new);
  }
}
