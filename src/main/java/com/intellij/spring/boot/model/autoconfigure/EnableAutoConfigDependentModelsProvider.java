/*
 * Adds, for a Spring Boot application class that carries an enable-auto-configuration annotation,
 * one dependent local model built around that annotation's class. The checks run in order: the
 * module must have the Spring Boot library, the model's config class must be a Spring application,
 * and the annotation must be found and resolve to a class. When any check fails, the method
 * returns true so that processing of other dependents goes on. Otherwise the processor's own
 * result is returned.
 */
package com.intellij.spring.boot.model.autoconfigure;

import com.intellij.codeInsight.AnnotationUtil;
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
import com.intellij.util.PairProcessor;

import java.util.ArrayList;
import java.util.Collection;

public class EnableAutoConfigDependentModelsProvider extends LocalAnnotationModelDependentModelsProvider {

  @Override
  public boolean processCustomDependentLocalModels(LocalAnnotationModel localAnnotationModel, final PairProcessor<LocalModel, LocalModelDependency> processor) {

    Module module = localAnnotationModel.getModule();
    if (!SpringBootLibraryUtil.hasSpringBootLibrary(module)) return true;

    // The cast assumes the annotation model's config is always a PsiClass.
    PsiClass localModelConfigClass = (PsiClass) localAnnotationModel.getConfig();

    if (!SpringBootApplicationUtil.isSpringApplication(localModelConfigClass)) return true;

    // The names from the EnableAutoConfiguration JAM lookup go into a new ArrayList because the
    // standard annotation name is appended next. One lookup can then match either the standard
    // annotation or the module's other names.
    Collection<String> fqns = new ArrayList<String>(EnableAutoConfiguration.getAnnotations().fun(module));
    fqns.add("org.springframework.boot.autoconfigure.EnableAutoConfiguration");
    PsiAnnotation enableAutoConfigAnno = AnnotationUtil.findAnnotation(localModelConfigClass, fqns, true);
    if (enableAutoConfigAnno == null) return true;

    String enableAnnotationFqn = enableAutoConfigAnno.getQualifiedName();
    assert enableAnnotationFqn != null;
    // The class is resolved in the config class's resolve scope. If the annotation's class is not
    // visible from there, the result is null and no model is added.
    PsiClass enableAnnotationClass = JavaPsiFacade.getInstance(localModelConfigClass.getProject()).findClass(enableAnnotationFqn, localModelConfigClass.getResolveScope());
    if (enableAnnotationClass == null) return true;

    // The dependency type is UNKNOWN, and it points at the annotation element found on the
    // application class.
    return processor.process(new EnableAutoConfigurationModel(localAnnotationModel, enableAnnotationClass), LocalModelDependency.create(LocalModelDependencyType.UNKNOWN, enableAutoConfigAnno));
  }
}
