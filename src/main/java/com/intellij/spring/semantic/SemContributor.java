/*
 * Attaches Spring and MapStruct model objects to Java classes, methods and annotations by
 * registering semantic providers keyed to annotation patterns. The contributor runs only when
 * isAvailable finds the Spring library, and registerSemProviders then returns early unless the
 * verification token comes back intact. After that it registers the @Component model directly and
 * calls one helper per annotation family. Several helpers share the
 * NON_ANNOTATION_NOT_PRIVATE_CLASS pattern, and several receive the project's SemService. The last
 * provider maps an annotation written directly on a declaration back to the JAM annotation meta
 * that claims it.
 */
package com.intellij.spring.semantic;

import com.gigaide.pro.api.PluginVerificationService;
import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.lang.jvm.JvmModifier;
import com.intellij.openapi.project.Project;
import com.intellij.patterns.PsiClassPattern;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.semantic.SemRegistrar;
import com.intellij.semantic.SemService;
import com.intellij.spring.SpringLibraryUtil;
import com.intellij.spring.model.aliasFor.SpringAliasFor;
import com.intellij.spring.model.aliasFor.SpringAliasForUtils;
import com.intellij.spring.model.jam.SpringSemContributorUtil;
import com.intellij.spring.model.jam.dependsOn.SpringJamDependsOn;
import com.intellij.spring.model.jam.javaConfig.ContextJavaBean;
import com.intellij.spring.model.jam.lookup.SpringLookup;
import com.intellij.spring.model.jam.profile.SpringJamProfile;
import com.intellij.spring.model.jam.stereotype.CustomJamComponentScan;
import com.intellij.spring.model.jam.stereotype.MapStructMapper;
import com.intellij.spring.model.jam.stereotype.SpringComponent;
import com.intellij.spring.model.jam.stereotype.SpringConfiguration;
import com.intellij.spring.model.jam.stereotype.SpringController;
import com.intellij.spring.model.jam.stereotype.SpringJamComponentScan;
import com.intellij.spring.model.jam.stereotype.SpringJamPropertySource;
import com.intellij.spring.model.jam.stereotype.SpringPropertySources;
import com.intellij.spring.model.jam.stereotype.SpringRepository;
import com.intellij.spring.model.jam.stereotype.SpringService;
import com.intellij.spring.util.CommonUtil;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

import static com.intellij.patterns.PsiJavaPatterns.psiAnnotation;
import static com.intellij.patterns.PsiJavaPatterns.psiClass;
import static com.intellij.patterns.PsiJavaPatterns.psiMethod;

final class SemContributor extends com.intellij.semantic.SemContributor {
  /**
   * Matches classes that are neither annotation types nor private. JvmModifier.PRIVATE.name() is
   * "PRIVATE", which lowercases to "private", the same string as PsiModifier.PRIVATE used by the
   * inline patterns below.
   */
  private static final PsiClassPattern NON_ANNOTATION_NOT_PRIVATE_CLASS =
    psiClass().nonAnnotationType().withoutModifiers(JvmModifier.PRIVATE.name().toLowerCase());

  @Override
  public void registerSemProviders(@NotNull SemRegistrar semRegistrar, @NotNull Project project) {
    // Nothing is registered unless the plugin verification round-trip returns the same token
    String token = CommonUtil.generateToken();
    // Objects.equals also covers a null result from verifyToken. Any mismatch leaves the registrar
    // empty, so not even the @Component model below is registered for this project.
    if (!Objects.equals(CommonUtil.verifyToken(PluginVerificationService.getInstance().check(token), token), token)) {
      return;
    }

    // Register JAM model for "@Component" stereotype
    SpringComponent.META.register(semRegistrar, NON_ANNOTATION_NOT_PRIVATE_CLASS
      .withAnnotation("org.springframework.stereotype.Component"));

    // Looked up once and passed to the helpers that take it, so they all use the same
    // project-level service.
    SemService semService = SemService.getSemService(project);

    registerConfigurationAnnotation(semRegistrar, semService);
    registerProfileAnnotation(semRegistrar, semService);
    registerComponentScanAnnotation(semRegistrar);
    registerBeanAnnotation(semRegistrar);
    registerDependsOnAnnotation(semRegistrar);
    registerLookupAnnotation(semRegistrar);
    registerControllerAnnotation(semRegistrar, semService);
    registerServiceAnnotation(semRegistrar, semService);
    registerRepositoryAnnotation(semRegistrar, semService);
    registerCustomComponentScanAnnotation(semRegistrar, semService);
    registerAliasForAnnotation(semRegistrar);
    registerPropertySourceAnnotation(semRegistrar);
    registerPropertySourcesAnnotation(semRegistrar);
    registerJamServiceAnnoMetaKey(semRegistrar, project);
    MapStructMapper.JAM_CLASS_META.register(semRegistrar,
      NON_ANNOTATION_NOT_PRIVATE_CLASS.withAnnotation("org.mapstruct.Mapper")
    );
  }

  public static void registerComponentScanAnnotation(@NotNull SemRegistrar semRegistrar) {
    // Register JAM model for "@ComponentScan" annotation
    SpringJamComponentScan.META.register(semRegistrar,
      psiClass().withoutModifiers(PsiModifier.PRIVATE).withAnnotation("org.springframework.context.annotation.ComponentScan")
    );

    semRegistrar.registerSemElementProvider(SpringJamComponentScan.REPEATABLE_ANNO_JAM_KEY,
      psiAnnotation().qName("org.springframework.context.annotation.ComponentScan"), SpringJamComponentScan::new);
  }

  private static void registerCustomComponentScanAnnotation(@NotNull SemRegistrar registrar,
                                                            @NotNull SemService semService) {
    // Unlike the stereotype registrations, createFunction gets null where they pass a stereotype
    // consumer, and false where they pass true. The last argument links
    // CustomJamComponentScan.JAM_ANNO_META_KEY to SpringJamComponentScan.META through the
    // @AliasFor meta producer.
    SpringSemContributorUtil.registerMetaComponents(
      semService, registrar,
      psiClass().nonAnnotationType().withoutModifiers(PsiModifier.PRIVATE),
      CustomJamComponentScan.META_KEY,
      CustomJamComponentScan.JAM_KEY,
      SpringSemContributorUtil.createFunction(CustomJamComponentScan.JAM_KEY,
                     List.of("org.springframework.context.annotation.ComponentScan"),
                     CustomJamComponentScan::new,
                     null,
                     SpringAliasForUtils.getAnnotationMetaProducer(CustomJamComponentScan.JAM_ANNO_META_KEY, SpringJamComponentScan.META),
                     false));
  }

  private static void registerProfileAnnotation(SemRegistrar registrar, @NotNull SemService semService) {
    // Register JAM model for "@Profile" annotation
    SpringJamProfile.META.register(registrar, psiClass()
      .withoutModifiers(PsiModifier.PRIVATE)
      .withAnnotation("org.springframework.context.annotation.Profile"));

    // constructor(false) keeps only ordinary methods, and withModifiers(PUBLIC) narrows that to
    // public ones. A package-private @Profile method therefore gets no model, while classes only
    // need to be non-private.
    SpringJamProfile.META.register(registrar, psiMethod().constructor(false)
      .withModifiers(PsiModifier.PUBLIC)
      .withAnnotation("org.springframework.context.annotation.Profile"));
  }

  private static void registerConfigurationAnnotation(SemRegistrar semRegistrar, @NotNull SemService semService) {
    // The inline class pattern is equivalent to NON_ANNOTATION_NOT_PRIVATE_CLASS. The other
    // arguments follow the same shape as the controller, service and repository registrations.
    SpringSemContributorUtil.registerMetaComponents(
      semService, semRegistrar,
      psiClass().nonAnnotationType().withoutModifiers(PsiModifier.PRIVATE),
      SpringConfiguration.META_KEY,
      SpringConfiguration.JAM_KEY,
      SpringSemContributorUtil.createFunction(SpringConfiguration.JAM_KEY, List.of("org.springframework.context.annotation.Configuration"),
                     SpringConfiguration::new, SpringSemContributorUtil.createStereotypeConsumer(), true));
  }

  private static void registerBeanAnnotation(SemRegistrar semRegistrar) {
    // Register JAM model for "@Bean" annotation
    ContextJavaBean.METHOD_META.register(semRegistrar,
      psiMethod().withoutModifiers(PsiModifier.PRIVATE).constructor(false)
        .withAnnotation("org.springframework.context.annotation.Bean"));
  }

  private static void registerDependsOnAnnotation(SemRegistrar semRegistrar) {
    // Register JAM model for "@DependsOn" annotation
    SpringJamDependsOn.META.register(semRegistrar, psiClass().withoutModifiers(PsiModifier.PRIVATE)
      .withAnnotation("org.springframework.context.annotation.DependsOn"));
  }

  private static void registerLookupAnnotation(@NotNull SemRegistrar semRegistrar) {
    // No modifier filter is applied here, so private @Lookup methods are matched too; only
    // constructors are excluded.
    SpringLookup.METHOD_META.register(semRegistrar,
      psiMethod().constructor(false).withAnnotation("org.springframework.beans.factory.annotation.Lookup"));
  }

  private static void registerControllerAnnotation(@NotNull SemRegistrar semRegistrar,
                                                   @NotNull SemService semService) {
    // Controller, service and repository registrations differ only in their keys, their annotation
    // name and the model constructor.
    SpringSemContributorUtil.registerMetaComponents(
      semService, semRegistrar,
      NON_ANNOTATION_NOT_PRIVATE_CLASS,
      SpringController.META_KEY,
      SpringController.JAM_KEY,
      SpringSemContributorUtil.createFunction(SpringController.JAM_KEY, List.of("org.springframework.stereotype.Controller"),
                     SpringController::new, SpringSemContributorUtil.createStereotypeConsumer(), true));
  }

  private static void registerServiceAnnotation(@NotNull SemRegistrar semRegistrar, @NotNull SemService semService) {
    SpringSemContributorUtil.registerMetaComponents(
      semService, semRegistrar,
      NON_ANNOTATION_NOT_PRIVATE_CLASS,
      SpringService.META_KEY,
      SpringService.JAM_KEY,
      SpringSemContributorUtil.createFunction(SpringService.JAM_KEY, List.of("org.springframework.stereotype.Service"),
                     SpringService::new, SpringSemContributorUtil.createStereotypeConsumer(), true));
  }

  private static void registerRepositoryAnnotation(@NotNull SemRegistrar semRegistrar,
                                                   @NotNull SemService semService) {
    SpringSemContributorUtil.registerMetaComponents(
      semService, semRegistrar,
      NON_ANNOTATION_NOT_PRIVATE_CLASS,
      SpringRepository.META_KEY,
      SpringRepository.JAM_KEY,
      SpringSemContributorUtil.createFunction(SpringRepository.JAM_KEY, List.of("org.springframework.stereotype.Repository"),
                     SpringRepository::new, SpringSemContributorUtil.createStereotypeConsumer(), true));
  }

  private static void registerAliasForAnnotation(@NotNull SemRegistrar semRegistrar) {
    // "@AliasFor" annotations
    SpringAliasFor.METHOD_META.register(semRegistrar,
      psiMethod().constructor(false).withAnnotation("org.springframework.core.annotation.AliasFor"));
  }

  private static void registerPropertySourceAnnotation(@NotNull SemRegistrar semRegistrar) {
    // Register model for "PropertySource"
    SpringJamPropertySource.META.register(semRegistrar,
      NON_ANNOTATION_NOT_PRIVATE_CLASS.withAnnotation("org.springframework.context.annotation.PropertySource"));

    semRegistrar.registerSemElementProvider(SpringJamPropertySource.REPEATABLE_ANNO_JAM_KEY,
      psiAnnotation().qName("org.springframework.context.annotation.PropertySource"), SpringJamPropertySource::new);
  }

  private static void registerPropertySourcesAnnotation(@NotNull SemRegistrar semRegistrar) {
    // Registers only the class-level container model; no per-annotation provider is registered for
    // @PropertySources.
    SpringPropertySources.META.register(semRegistrar,
                                        NON_ANNOTATION_NOT_PRIVATE_CLASS.withAnnotation("org.springframework.context.annotation.PropertySources")
    );
  }

  /**
   * Answers JamService.ANNO_META_KEY for an annotation by asking the JAM metas of its owner which
   * annotation meta describes it.
   */
  private void registerJamServiceAnnoMetaKey(@NotNull SemRegistrar semRegistrar, @NotNull Project project) {
    semRegistrar.registerSemProvider(
      JamService.ANNO_META_KEY,
      (psiElement, processingContext) -> {
        PsiAnnotation psiAnnotation = (PsiAnnotation)psiElement;
        // getParentOfType skips the annotation itself and walks up to the nearest enclosing
        // method, class, field or other modifier-list owner.
        PsiModifierListOwner listOwner = PsiTreeUtil.getParentOfType(psiAnnotation, PsiModifierListOwner.class);
        // Only annotations sitting directly in that owner's modifier list qualify. For example,
        // @Bean on a method passes, because its parent is the method's modifier list. A
        // @ComponentScan nested inside the value of @ComponentScans has an attribute value as its
        // parent and falls through to the empty result.
        if (listOwner != null && psiAnnotation.getParent() == listOwner.getModifierList()) {
          // Each member meta of the owner is asked in turn; metas that do not recognise the
          // annotation return null and are dropped, and the first non-null answer wins.
          Optional<JamAnnotationMeta> jamAnnotationMeta = JamService.getJamService(project)
            .getMetas(listOwner)
            .stream()
            .map(jamMemberMeta -> jamMemberMeta.findAnnotationMeta(psiAnnotation))
            .filter(Objects::nonNull).findFirst();
          // The result holds at most one meta, even if more than one member meta would recognise
          // the annotation.
          if (jamAnnotationMeta.isPresent()) {
            return List.of(jamAnnotationMeta.get());
          }
        }
        return List.of();
      });
  }

  @Override
  protected boolean isAvailable(@NotNull Project project) {
    // When the project has no Spring library, none of the providers above are registered for it.
    return SpringLibraryUtil.hasSpringLibrary(project);
  }
}
