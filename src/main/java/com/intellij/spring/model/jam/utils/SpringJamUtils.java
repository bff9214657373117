/*
 * Declares the application-wide service that reads a configuration class's annotations into model
 * pieces: bean methods, imported XML resources and classes, package scans, property sources and
 * stereotype elements. Several lookups come in pairs. A get method returns a collected set or
 * list, and a process method hands items one at a time to a Processor. Component-scan filtering
 * takes either a whole scan object or its parts spelled out: packages, the default-filter flag,
 * and SpringContextFilter include and exclude sets.
 */
package com.intellij.spring.model.jam.utils;

import com.intellij.jam.model.common.CommonModelElement;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.contexts.model.graph.LocalModelDependency;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.jam.javaConfig.ContextJavaBean;
import com.intellij.spring.model.jam.stereotype.SpringPropertySource;
import com.intellij.spring.model.jam.stereotype.SpringStereotypeElement;
import com.intellij.spring.model.jam.utils.filters.SpringContextFilter;
import com.intellij.spring.model.xml.context.SpringBeansPackagesScan;
import com.intellij.util.PairProcessor;
import com.intellij.util.Processor;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What the annotations of a configuration class declare: bean methods, imports, scans, property
 * sources.
 */
public abstract class SpringJamUtils {
  public static SpringJamUtils getInstance() {
    // One instance for the whole application, looked up again on each call rather than cached
    // here.
    return ApplicationManager.getApplication().getService(SpringJamUtils.class);
  }

  @NotNull
  public abstract List<ContextJavaBean> getContextBeans(@NotNull PsiClass psiClass, @Nullable Set<String> importedResource);

  /**
   * The modules are varargs, so callers may pass none.
   */
  @NotNull
  public abstract Set<XmlFile> getImportedResources(@NotNull PsiClass psiClass, Module... modules);

  /**
   * Each item given to the processor pairs a list of XML files with a PSI element. By the
   * Processor convention, false from the processor asks the walk to stop, and the boolean is
   * passed back to the caller.
   */
  public abstract boolean processImportedResources(@NotNull PsiClass psiClass, @NotNull Processor<Pair<List<XmlFile>, ? extends PsiElement>> processor,
                                                   Module... modules);

  /**
   * The module may be null.
   */
  @NotNull
  public abstract Set<PsiClass> getImportedClasses(@NotNull PsiClass psiClass, @Nullable Module module);

  /**
   * Each item pairs an imported class with a PSI element.
   */
  public abstract boolean processImportedClasses(@NotNull PsiClass psiClass, @NotNull Processor<Pair<PsiClass, ? extends PsiElement>> processor);

  @NotNull
  public abstract List<? extends SpringBeansPackagesScan> getBeansPackagesScan(@NotNull PsiClass psiClass);

  @NotNull
  public abstract Collection<SpringPropertySource> getPropertySources(@NotNull PsiClass psiClass);

  /**
   * Bean pointers in the exclude list are left out of the result; the module may be null.
   */
  @NotNull
  public abstract Set<CommonModelElement> findStereotypeConfigurationBeans(@NotNull CommonSpringModel model,
                                                                          @NotNull List<? extends SpringBeanPointer<?>> exclude,
                                                                          @Nullable Module module);

  /**
   * This overload takes the whole scan; the next one takes the scan's parts as separate arguments.
   */
  @NotNull
  public abstract Set<CommonSpringBean> filterComponentScannedStereotypes(@NotNull Module module, @NotNull SpringBeansPackagesScan scan,
                                                                          @NotNull List<? extends CommonSpringBean> beans);

  public abstract Set<CommonSpringBean> filterComponentScannedStereotypes(@NotNull Module module, @NotNull List<? extends CommonSpringBean> beans,
                                                                          @NotNull Set<PsiPackage> packages, boolean useDefaultFilters,
                                                                          @NotNull Set<SpringContextFilter.Exclude> excludeFilters,
                                                                          @NotNull Set<SpringContextFilter.Include> includeFilters);

  /**
   * Null when the class yields no stereotype element.
   */
  @Nullable
  public abstract SpringStereotypeElement findStereotypeElement(@NotNull PsiClass psiClass);

  /**
   * Each item pairs a class with the LocalModelDependency that links it.
   */
  public abstract boolean processCustomAnnotations(@NotNull PsiClass psiClass, @NotNull Processor<Pair<PsiClass, LocalModelDependency>> processor);

  /**
   * The PairProcessor receives each local model together with its dependency.
   */
  public abstract boolean processCustomDependentLocalModels(LocalAnnotationModel localAnnotationModel,
                                                            PairProcessor<? super LocalModel<?>, ? super LocalModelDependency> processor);
}
