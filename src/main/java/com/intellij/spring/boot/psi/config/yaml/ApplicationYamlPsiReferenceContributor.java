/*
 * Wires reference providers into Spring Boot YAML configuration files, in the same way as the
 * properties contributor but with YAML element types. Keys are matched as whole YAMLKeyValue
 * elements, and values as YAMLScalar elements. Both registrations require PATTERN_CONDITION, which
 * is derived here from YAMLFile.
 */
package com.intellij.spring.boot.psi.config.yaml;

import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.spring.boot.application.yaml.SpringBootApplicationYamlKeyReferenceProvider;
import com.intellij.spring.boot.application.yaml.SpringBootApplicationYamlValueReferenceProvider;
import com.intellij.spring.boot.psi.config.ApplicationConfigPsiReferenceContributor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.yaml.psi.YAMLFile;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.jetbrains.yaml.psi.YAMLScalar;

public class ApplicationYamlPsiReferenceContributor extends ApplicationConfigPsiReferenceContributor {
  /**
   * The same version gate as the properties contributor, built for YAMLFile instead, so YAML and
   * properties files each check against their own file class.
   */
  public static final PatternCondition<PsiElement> PATTERN_CONDITION =
    SPRING_BOOT_VERSION_AT_LEAST_1_2_0.apply(YAMLFile.class);

  @Override
  protected void registerConfigKeyReferenceProviders(@NotNull PsiReferenceRegistrar psiReferenceRegistrar) {
    // The pattern matches the entire key-value element, not just its key token, so the provider
    // receives the pair and takes the key from it.
    psiReferenceRegistrar.registerReferenceProvider(PlatformPatterns
                                                      .psiElement(YAMLKeyValue.class)
                                                      .with(PATTERN_CONDITION),
                                                    new SpringBootApplicationYamlKeyReferenceProvider());
  }

  @Override
  protected void registerConfigValueReferenceProviders(@NotNull PsiReferenceRegistrar psiReferenceRegistrar) {
    // Any scalar in a gated file matches, wherever it is nested, and the value provider decides
    // what it can resolve.
    psiReferenceRegistrar.registerReferenceProvider(PlatformPatterns
                                                      .psiElement(YAMLScalar.class)
                                                      .with(PATTERN_CONDITION),
                                                    new SpringBootApplicationYamlValueReferenceProvider());
  }
}
