/*
 * Registers semantic (SEM/JAM) metadata for Spring Boot and Spring Cloud annotations so that
 * annotated classes and methods become model elements. Registration happens only after a token
 * round trip through PluginVerificationService succeeds, and the platform uses the contributor
 * only where isAvailable reports a Spring library. Most annotations are matched directly by their
 * fully qualified name on a class; ConfigurationProperties is also matched on methods.
 * EnableAutoConfiguration is additionally registered for annotations that carry it as a
 * meta-annotation, which requires the project's SemService.
 */
package com.intellij.spring.boot.semantic;

import com.gigaide.pro.api.PluginVerificationService;
import com.intellij.openapi.project.Project;
import com.intellij.semantic.SemRegistrar;
import com.intellij.semantic.SemService;
import com.intellij.spring.SpringLibraryUtil;
import com.intellij.spring.boot.cloud.stream.model.jam.EnableBinding;
import com.intellij.spring.boot.model.autoconfigure.jam.EnableAutoConfiguration;
import com.intellij.spring.boot.model.jam.ConfigurationProperties;
import com.intellij.spring.boot.model.jam.EnableConfigurationProperties;
import com.intellij.spring.boot.model.jam.SpringBootApplication;
import com.intellij.spring.boot.model.openfeign.FeignClient;
import com.intellij.spring.boot.model.properties.jam.ConfigurationPropertiesScan;
import com.intellij.spring.model.jam.SpringSemContributorUtil;
import com.intellij.spring.util.CommonUtil;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import static com.intellij.patterns.PsiJavaPatterns.psiClass;
import static com.intellij.patterns.PsiJavaPatterns.psiMethod;

final class SemContributor extends com.intellij.semantic.SemContributor {

  @Override
  public void registerSemProviders(@NotNull SemRegistrar semRegistrar, @NotNull Project project) {
    // Skip registration unless the plugin verification succeeds.
    String token = CommonUtil.generateToken();
    // The service's answer is passed back through verifyToken together with the original token,
    // and registration proceeds only when the result equals that token. Objects.equals keeps a
    // null result from throwing: a null result simply counts as a failure.
    String check = PluginVerificationService.getInstance().check(token);
    if (!Objects.equals(CommonUtil.verifyToken(check, token), token)) {
      return;
    }

    SpringBootApplication.META.register(semRegistrar,
                                        psiClass().withAnnotation("org.springframework.boot.autoconfigure.SpringBootApplication"));

    // Needed only for the meta-annotation registration, so it is fetched after the direct
    // annotations that do not use it.
    SemService semService = SemService.getSemService(project);

    registerEnableAutoConfigurationAnnotation(semRegistrar, semService);

    ConfigurationProperties.JAM_CLASS_META.register(semRegistrar,
                                                    psiClass().withAnnotation(
                                                      "org.springframework.boot.context.properties.ConfigurationProperties"));
    // The same annotation gets a second metadata entry for methods, which covers the case where it
    // is placed on a bean factory method as well as on a class.
    ConfigurationProperties.JAM_METHOD_META.register(semRegistrar,
                                                     psiMethod().withAnnotation(
                                                       "org.springframework.boot.context.properties.ConfigurationProperties"));

    ConfigurationPropertiesScan.JAM_CLASS_META.register(semRegistrar,
                                                        psiClass().withAnnotation(
                                                          "org.springframework.boot.context.properties.ConfigurationPropertiesScan"));

    EnableConfigurationProperties.JAM_CLASS_META.register(semRegistrar,
                                                          psiClass().withAnnotation(
                                                            "org.springframework.boot.context.properties.EnableConfigurationProperties"));

    FeignClient.JAM_CLASS_META.register(semRegistrar,
                                        psiClass().withAnnotation("org.springframework.cloud.openfeign.FeignClient"));

    // Unlike the other registrations, the annotation name comes from the EnableBinding constant
    // rather than from a literal.
    EnableBinding.CLASS_META.register(semRegistrar, psiClass().withAnnotation(EnableBinding.ENABLE_BINDING));
  }

  /**
   * Registers EnableAutoConfiguration twice: once directly by name, and once through
   * registerMetaComponents for classes whose annotations are themselves annotated with it. Both
   * registrations use EnableAutoConfiguration::new as the element factory for the JAM key.
   */
  private static void registerEnableAutoConfigurationAnnotation(SemRegistrar semRegistrar,
                                                                SemService semService) {
    EnableAutoConfiguration.META.register(semRegistrar,
                                          psiClass().withAnnotation("org.springframework.boot.autoconfigure.EnableAutoConfiguration"));

    SpringSemContributorUtil.registerMetaComponents(semService,
                                                    semRegistrar,
                                                    psiClass(),
                                                    EnableAutoConfiguration.META_KEY,
                                                    EnableAutoConfiguration.JAM_KEY,
                                                    SpringSemContributorUtil.createFunction(EnableAutoConfiguration.JAM_KEY,
                                                                                            List.of("org.springframework.boot.autoconfigure.EnableAutoConfiguration"),
                                                                                            EnableAutoConfiguration::new,
                                                                                            null, false));
  }

  @Override
  protected boolean isAvailable(@NotNull Project project) {
    // Returns false for projects without a Spring library, so none of the registrations above
    // apply to them.
    return SpringLibraryUtil.hasSpringLibrary(project);
  }
}
