package com.intellij.spring.core.analysis.services;

import com.intellij.openapi.module.Module;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.AnnotatedElementsSearch;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringLocalModelFactory;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.LocalXmlModel;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomService;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The models a module has without any configured file set: the Spring XML files and the Spring Boot
 * application classes found in it.
 */
public final class SpringAutoConfiguredModels {
  /**
   * The Spring Boot annotations that configure an application by themselves (they import the
   * auto-configuration).
   */
  public static final Set<String> bootAnnotations = Set.of(
    "org.springframework.boot.autoconfigure.SpringBootApplication",
    "org.springframework.boot.autoconfigure.EnableAutoConfiguration",
    "org.springframework.boot.autoconfigure.ImportAutoConfiguration");

  private SpringAutoConfiguredModels() {
  }

  /**
   * The models of the Spring XML configuration files in the scope, as models of the module.
   */
  @NotNull
  public static Set<LocalXmlModel> getLocalXmlModelCandidates(@NotNull Module module, @NotNull GlobalSearchScope scope) {
    Set<LocalXmlModel> models = new LinkedHashSet<>();
    List<DomFileElement<Beans>> fileElements = DomService.getInstance().getFileElements(Beans.class, module.getProject(), scope);
    for (DomFileElement<Beans> fileElement : fileElements) {
      XmlFile file = fileElement.getFile();
      if (file == null) continue;
      LocalXmlModel model = SpringLocalModelFactory.getInstance().getOrCreateLocalXmlModel(file, module, Collections.emptySet());
      if (model != null) models.add(model);
    }
    return models;
  }

  /**
   * The models of the module's Spring XML files and of its classes annotated with a Spring Boot application annotation.
   */
  @NotNull
  public static Set<CommonSpringModel> getAutoConfiguredLocalModels(@NotNull Module module) {
    GlobalSearchScope libraries = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module);
    GlobalSearchScope moduleScope = module.getModuleScope(false);
    Set<CommonSpringModel> models = new LinkedHashSet<>(getLocalXmlModelCandidates(module, moduleScope));
    for (String annotation : bootAnnotations) {
      PsiClass annotationClass = JavaPsiFacade.getInstance(module.getProject()).findClass(annotation, libraries);
      if (annotationClass == null) continue;
      for (PsiClass psiClass : AnnotatedElementsSearch.searchPsiClasses(annotationClass, moduleScope).findAll()) {
        LocalAnnotationModel model = SpringLocalModelFactory.getInstance().getOrCreateLocalAnnotationModel(psiClass, module, Collections.emptySet());
        if (model != null) models.add(model);
      }
    }
    return models;
  }
}
