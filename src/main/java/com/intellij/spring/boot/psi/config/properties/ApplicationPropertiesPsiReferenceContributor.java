/*
 * Wires reference providers into Spring Boot `.properties` configuration files so that keys and
 * values can link to configuration metadata. Every pattern registered here carries
 * PATTERN_CONDITION, so no provider runs on an element that fails it. Keys get two registrations:
 * a general key provider, and a second provider for keys that match a map or indexed metadata key.
 * A key meeting both patterns receives references from both providers. Values get a single
 * provider.
 */
package com.intellij.spring.boot.psi.config.properties;

import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.lang.properties.psi.impl.PropertyKeyImpl;
import com.intellij.lang.properties.psi.impl.PropertyValueImpl;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyReference;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.spring.boot.application.properties.SpringBootApplicationPropertiesKeyReferenceProvider;
import com.intellij.spring.boot.application.properties.SpringBootApplicationPropertiesValueReferenceProvider;
import com.intellij.spring.boot.psi.config.ApplicationConfigKeyPsiReferenceProvider;
import com.intellij.spring.boot.psi.config.ApplicationConfigPsiReferenceContributor;
import com.intellij.util.ProcessingContext;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class ApplicationPropertiesPsiReferenceContributor extends ApplicationConfigPsiReferenceContributor {
  /**
   * Built by the inherited SPRING_BOOT_VERSION_AT_LEAST_1_2_0 function from the properties file
   * class; it is public, so other code can reuse the same gate.
   */
  public static final PatternCondition<PsiElement> PATTERN_CONDITION =
    SPRING_BOOT_VERSION_AT_LEAST_1_2_0.apply(PropertiesFile.class);

  @Override
  protected void registerConfigKeyReferenceProviders(@NotNull PsiReferenceRegistrar psiReferenceRegistrar) {
    // The supplier builds a new pattern on each call, so the two key registrations below never
    // share one pattern object. The extra condition on the second registration therefore stays off
    // the first.
    Supplier<PsiElementPattern.Capture<PropertyKeyImpl>> propertyKeyPattern =
      () -> PlatformPatterns
        .psiElement(PropertyKeyImpl.class)
        .with(PATTERN_CONDITION);

    psiReferenceRegistrar.registerReferenceProvider(propertyKeyPattern.get(), new SpringBootApplicationPropertiesKeyReferenceProvider());

    psiReferenceRegistrar.registerReferenceProvider(
      propertyKeyPattern.get()
        .with(new PatternCondition<PropertyKeyImpl>("isMapOrIndexedKey") {

          @Override
      public boolean accepts(@NotNull PropertyKeyImpl key, ProcessingContext context) {
        // The ProcessingContext passed here is the one the platform then hands to the provider
        // registered for this pattern, so anything recorded in it while matching is visible to
        // ApplicationConfigKeyPsiReferenceProvider. A false result means only the general key
        // provider applies to this key.
        return MetaConfigKeyReference.findAndStoreMetaConfigKeyIfMatches(key, context, MetaConfigKey.MAP_OR_INDEXED_WITHOUT_KEY_HINTS_CONDITION);
      }
    }),
      new ApplicationConfigKeyPsiReferenceProvider());
  }

  @Override
  protected void registerConfigValueReferenceProviders(@NotNull PsiReferenceRegistrar psiReferenceRegistrar) {
    // Targets property value elements rather than keys, under the same file gate used for the
    // keys.
    psiReferenceRegistrar.registerReferenceProvider(PlatformPatterns
                                                      .psiElement(PropertyValueImpl.class)
                                                      .with(PATTERN_CONDITION),
                                                    new SpringBootApplicationPropertiesValueReferenceProvider());
  }
}
