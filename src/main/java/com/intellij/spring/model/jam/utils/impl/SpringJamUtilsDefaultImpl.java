/*
 * Implements the SpringJamUtils contract for looking up Java-config beans, imported XML files and
 * classes, package scans, property sources, stereotype elements and custom-annotation
 * dependencies, but every override simply ends in an unchecked exception. It declares no fields,
 * so it has no shared state and needs no particular call order. Callers that catch the exception
 * get a null message, because the no-argument constructor is used throughout.
 */
package com.intellij.spring.model.jam.utils.impl;

import com.intellij.jam.model.common.CommonModelElement;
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
import com.intellij.spring.model.jam.utils.SpringJamUtils;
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
 * Default where every operation throws UnsupportedOperationException, so any caller must work with
 * a subclass that overrides the methods it uses. No method here reads its arguments or returns a
 * value, including the nullable and processor-style ones.
 */
public class SpringJamUtilsDefaultImpl extends SpringJamUtils {

  /**
   * The NotNull return contract holds only because control never reaches a return, and a null
   * importedResource fails exactly like a non-null one.
   */
  @NotNull
  @Override
  public List<ContextJavaBean> getContextBeans(@NotNull PsiClass psiClass, @Nullable Set<String> importedResource) {
    // UnsupportedOperationException is unchecked, so the override needs no throws clause and
    // callers compiled against SpringJamUtils get no compile-time hint that it can be thrown.
    throw new UnsupportedOperationException();
  }

  /**
   * Because modules is varargs, a caller may pass none and get an empty array, but that array is
   * never inspected here.
   */
  @NotNull
  @Override
  public Set<XmlFile> getImportedResources(@NotNull PsiClass psiClass, Module... modules) {
    throw new UnsupportedOperationException();
  }

  /**
   * Processor-style entry point; as declared it returns a boolean, but this default throws before
   * any processor call.
   */
  @Override
  public boolean processImportedResources(@NotNull PsiClass psiClass, @NotNull Processor<Pair<List<XmlFile>, ? extends PsiElement>> processor, Module... modules) {
    throw new UnsupportedOperationException();
  }

  /**
   * Unlike the module-array form above, this takes a single nullable Module, yet a null module
   * fails the same way as a real one.
   */
  @NotNull
  @Override
  public Set<PsiClass> getImportedClasses(@NotNull PsiClass psiClass, @Nullable Module module) {
    throw new UnsupportedOperationException();
  }

  /**
   * The processor is never invoked, so a callback that expects at least one call, or that returns
   * false to stop early, sees neither.
   */
  @Override
  public boolean processImportedClasses(@NotNull PsiClass psiClass, @NotNull Processor<Pair<PsiClass, ? extends PsiElement>> processor) {
    throw new UnsupportedOperationException();
  }

  /**
   * The wildcard return type lets a subclass return a list of any SpringBeansPackagesScan subtype,
   * but nothing is produced here.
   */
  @Override
  @NotNull
  public List<? extends SpringBeansPackagesScan> getBeansPackagesScan(@NotNull PsiClass psiClass) {
    throw new UnsupportedOperationException();
  }

  /**
   * The NotNull collection promise cannot be checked against this default, since no collection,
   * empty or otherwise, is ever built.
   */
  @NotNull
  @Override
  public Collection<SpringPropertySource> getPropertySources(@NotNull PsiClass psiClass) {
    throw new UnsupportedOperationException();
  }

  /**
   * The exclude list and module are never consulted, so an empty exclude list throws like any
   * other.
   */
  @NotNull
  @Override
  public Set<CommonModelElement> findStereotypeConfigurationBeans(@NotNull CommonSpringModel commonSpringModel,
                                                                  @NotNull List<? extends SpringBeanPointer<?>> exclude, @Nullable Module module) {
    throw new UnsupportedOperationException();
  }

  /**
   * This three-argument form and the six-argument overload below both throw, so neither can stand
   * in for the other.
   */
  @NotNull
  @Override
  public Set<CommonSpringBean> filterComponentScannedStereotypes(@NotNull Module module,
                                                                 @NotNull SpringBeansPackagesScan springBeansPackagesScan,
                                                                 @NotNull List<? extends CommonSpringBean> stereotypeComponentBeans) {
    throw new UnsupportedOperationException();
  }

  /**
   * Overload taking explicit package, include and exclude sets; unsupported here like the
   * three-argument form.
   */
  @Override
  public Set<CommonSpringBean> filterComponentScannedStereotypes(@NotNull Module module, @NotNull List<? extends CommonSpringBean> beans,
                                                                 @NotNull Set<PsiPackage> packages, boolean useDefaultFilters, @NotNull Set<SpringContextFilter.Exclude> excludeFilters,
                                                                 @NotNull Set<SpringContextFilter.Include> includeFilters) {
    throw new UnsupportedOperationException();
  }

  /**
   * Declared nullable, yet this default throws rather than returning null for classes without a
   * stereotype.
   */
  @Nullable
  @Override
  public SpringStereotypeElement findStereotypeElement(@NotNull PsiClass psiClass) {
    throw new UnsupportedOperationException();
  }

  /**
   * As with processImportedClasses, the processor never receives a pair and no boolean reaches the
   * caller.
   */
  @Override
  public boolean processCustomAnnotations(@NotNull PsiClass psiClass,
                                          @NotNull Processor<Pair<PsiClass, LocalModelDependency>> processor) {
    throw new UnsupportedOperationException();
  }

  /**
   * Parameters carry no null annotations; this default throws regardless of their values.
   */
  @Override
  public boolean processCustomDependentLocalModels(LocalAnnotationModel localAnnotationModel, PairProcessor<? super LocalModel<?>, ? super LocalModelDependency> processor) {
    throw new UnsupportedOperationException();
  }
}
