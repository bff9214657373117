/*
 * Registers the semantic providers through which Spring Boot auto-configuration annotations become
 * JAM elements on the classes and methods that carry them. Each registration pairs a JAM meta with
 * a PSI pattern that matches on an annotation's fully qualified name. Most annotations use a
 * direct class pattern. The conditional ones register both a class pattern and a method pattern
 * through one helper. EnableAutoConfiguration also gets a second, pattern-wide registration that
 * builds its elements through SpringSemContributorUtil, and that registration is the only user of
 * the SemService passed to the constructor.
 */
package com.intellij.spring.boot.model.autoconfigure.jam;

import com.intellij.jam.JamElement;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiClass;
import com.intellij.semantic.SemContributor;
import com.intellij.semantic.SemRegistrar;
import com.intellij.semantic.SemService;
import com.intellij.spring.boot.model.jam.SpringBootApplication;
import com.intellij.spring.model.jam.SpringSemContributorUtil;
import com.intellij.util.Function;

import static com.intellij.patterns.PsiJavaPatterns.psiClass;
import static com.intellij.patterns.PsiJavaPatterns.psiMethod;

public class SpringBootAutoconfigureSemContributor extends SemContributor {
  /**
   * Held only so registerEnableAutoConfiguration can pass it to
   * SpringSemContributorUtil.registerMetaComponents; no other method reads it.
   */
  private final SemService mySemService;

  public SpringBootAutoconfigureSemContributor(final SemService semService) {
    mySemService = semService;
  }

  /**
   * Every registration here is keyed on a fully qualified annotation name, so a class annotated
   * with a differently named annotation is not matched by these direct patterns.
   */
  public void registerSemProviders(final SemRegistrar registrar) {
    registerEnableAutoConfiguration(registrar);

    SpringBootApplication.META.register(
      registrar,
      psiClass().withAnnotation("org.springframework.boot.autoconfigure.SpringBootApplication")
    );

    AutoConfigureAfter.META.register(
      registrar,
      psiClass().withAnnotation("org.springframework.boot.autoconfigure.AutoConfigureAfter")
    );

    AutoConfigureBefore.META.register(
      registrar,
      psiClass().withAnnotation("org.springframework.boot.autoconfigure.AutoConfigureBefore")
    );

    // Each conditional annotation goes through registerConditionalOn, so the same annotation
    // yields a JAM element whether it sits on a class or on a method.
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnBean",
                          ConditionalOnBean.CLASS_META, ConditionalOnBean.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean",
                          ConditionalOnMissingBean.CLASS_META, ConditionalOnMissingBean.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnClass",
                          ConditionalOnClass.CLASS_META, ConditionalOnClass.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnMissingClass",
                          ConditionalOnMissingClass.CLASS_META, ConditionalOnMissingClass.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnProperty",
                          ConditionalOnProperty.CLASS_META, ConditionalOnProperty.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnResource",
                          ConditionalOnResource.CLASS_META, ConditionalOnResource.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnSingleCandidate",
                          ConditionalOnSingleCandidate.CLASS_META, ConditionalOnSingleCandidate.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication",
                          ConditionalOnWebApplication.CLASS_META, ConditionalOnWebApplication.METHOD_META);
    registerConditionalOn(registrar, "org.springframework.boot.autoconfigure.condition.ConditionalOnNotWebApplication",
                          ConditionalOnNotWebApplication.CLASS_META, ConditionalOnNotWebApplication.METHOD_META);

  }

  /**
   * Registers EnableAutoConfiguration twice: once for classes annotated with it directly, and once
   * with an unfiltered psiClass() pattern whose elements are built by SpringSemContributorUtil
   * from the annotation names that EnableAutoConfiguration.getAnnotations() returns.
   */
  private void registerEnableAutoConfiguration(final SemRegistrar registrar) {
    final String enableAutoConfiguration = "org.springframework.boot.autoconfigure.EnableAutoConfiguration";
    EnableAutoConfiguration.META.register(registrar, psiClass().withAnnotation(enableAutoConfiguration));

    SpringSemContributorUtil.registerMetaComponents(mySemService, registrar, psiClass(),
                                                    EnableAutoConfiguration.META_KEY,
                                                    EnableAutoConfiguration.JAM_KEY,
                                                    SpringSemContributorUtil.createFunction(
                                                      EnableAutoConfiguration.JAM_KEY,
                                                      EnableAutoConfiguration.class,
                                                      EnableAutoConfiguration.getAnnotations(),
                                                      new Function<Pair<String, PsiClass>, EnableAutoConfiguration>() {
                                                        @Override
                                                        public EnableAutoConfiguration fun(Pair<String, PsiClass> pair) {
                                                          // The pair's string becomes the first constructor
                                                          // argument and its class the second, matching the
                                                          // Pair<String, PsiClass> order the helper supplies.
                                                          return new EnableAutoConfiguration(pair.first, pair.getSecond());
                                                        }
                                                      },
                                                      null
                                                    ));
  }

  /**
   * The shared type parameter T ties the class meta and method meta to one element type, and
   * annotationFQN feeds both patterns so the two cannot drift apart.
   */
  private static <T extends JamElement> void registerConditionalOn(SemRegistrar registrar,
                                                                   String annotationFQN, JamClassMeta<T> classMeta, JamMethodMeta<T> methodMeta) {
    classMeta.register(registrar, psiClass().withAnnotation(annotationFQN));
    methodMeta.register(registrar, psiMethod().withAnnotation(annotationFQN));
  }
}
