/*
 * Links a Spring annotation config class to an auto-configuration model when the class is a Spring
 * Boot application that carries a valid auto-configuration annotation. The checks run in order
 * from cheapest to most specific, and the first failure returns true without reporting anything.
 * Only when every check passes is one model built and handed to the processor with an UNKNOWN
 * dependency anchored on the annotation.
 */
package com.intellij.spring.boot.model.autoconfigure;

import com.intellij.openapi.module.Module;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.spring.boot.application.SpringBootApplicationUtil;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.boot.model.autoconfigure.jam.EnableAutoConfiguration;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.LocalAnnotationModelDependentModelsProvider;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.contexts.model.graph.LocalModelDependency;
import com.intellij.spring.contexts.model.graph.LocalModelDependencyType;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.util.PairProcessor;

public class EnableAutoConfigDependentModelsProvider extends LocalAnnotationModelDependentModelsProvider {
  @Override
  public boolean processCustomDependentLocalModels(LocalAnnotationModel localAnnotationModel, PairProcessor<LocalModel, LocalModelDependency> processor) {
    final Module module = localAnnotationModel.getModule();
    // Returning true here means no dependent model was found, and the caller keeps going rather
    // than stopping.
    if (!SpringCommonUtils.hasSpringFacet(module) || !SpringBootLibraryUtil.hasSpringBootLibrary(module)) return true;

    // The cast assumes an annotation model's config is always a class; any other config type would
    // fail here with ClassCastException.
    final PsiClass localModelConfigClass = (PsiClass)localAnnotationModel.getConfig();

    if (!SpringBootApplicationUtil.isSpringApplication(localModelConfigClass)) return true;

    final EnableAutoConfiguration enableAutoConfiguration = EnableAutoConfiguration.META.getJamElement(localModelConfigClass);

    if (enableAutoConfiguration == null || !enableAutoConfiguration.isValid()) return true;

    // The annotation class is found by its qualified name in the config class's resolve scope, so
    // an annotation the module cannot see yields null and is skipped.
    final PsiClass enableAnnotationClass = JavaPsiFacade.getInstance(localModelConfigClass.getProject())
      .findClass(enableAutoConfiguration.getAnnotationFqn(), localModelConfigClass.getResolveScope());

    if (enableAnnotationClass == null) return true;

    final EnableAutoConfigurationModel model =
      new EnableAutoConfigurationModel(localAnnotationModel, enableAutoConfiguration, enableAnnotationClass);

    final PsiAnnotation enableAnnotation = enableAutoConfiguration.getAnnotation();
    // The processor's answer is passed back as is, so a false from it stops the caller's
    // iteration.
    return processor.process(model, LocalModelDependency.create(LocalModelDependencyType.UNKNOWN, enableAnnotation));
  }
}
