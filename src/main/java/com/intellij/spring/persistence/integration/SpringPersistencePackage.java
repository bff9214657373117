/*
 * Adapts a Spring bean pointer in a module into a persistence unit, acting both as the
 * PersistencePackage and as its own PersistenceUnitModelHelper. Construction tags the bean's PSI
 * element with this instance under PERSISTENCE_UNIT_KEY, so later lookups from that element reach
 * the unit. Most accessors return null or empty defaults, and subclasses supply the real content
 * with help from the recursive directory and package walkers here. Identity rests on the bean
 * pointer, the module and the concrete class. Cache dependencies come from the module's Spring
 * model plus the bean's file.
 */
package com.intellij.spring.persistence.integration;

import com.intellij.jam.model.util.JamCommonUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.persistence.model.PersistenceListener;
import com.intellij.persistence.model.PersistenceMappings;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.persistence.model.helpers.PersistenceUnitModelHelper;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.SpringManager;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.util.ArrayUtil;
import com.intellij.util.Processor;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.xml.GenericValue;
import com.intellij.util.xml.ReadOnlyGenericValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SpringPersistencePackage<T extends SpringBeanPointer> extends UserDataHolderBase implements PersistencePackage, PersistenceUnitModelHelper {

  /**
   * Bean that defines the unit; every PSI-related accessor goes through it, and its PSI element
   * may be null.
   */
  private T myBean;
  private Module myModule;

  /**
   * No user data is set when the bean has no PSI element. A later unit built for the same element
   * replaces an earlier one under the same key.
   */
  public SpringPersistencePackage(final T bean, @NotNull final Module module) {
    myBean = bean;
    myModule = module;
    final PsiElement element = myBean.getPsiElement();
    if (element != null) {
      element.putUserData(PERSISTENCE_UNIT_KEY, this);
    }
  }

  @Nullable
  public GenericValue<String> getName() {
    return ReadOnlyGenericValue.getInstance(myBean.getName());
  }

  public PersistenceUnitModelHelper getModelHelper() {
    return this;
  }

  public boolean isValid() {
    return myBean.isValid();
  }

  public T getBeanPointer() {
    return myBean;
  }

  @Nullable
  public XmlTag getXmlTag() {
    return null;
  }

  public PsiManager getPsiManager() {
    final PsiElement element = myBean.getPsiElement();
    // Falls back to the project's PsiManager when the bean has no PSI element, so a manager is
    // returned either way.
    return element == null ? PsiManager.getInstance(myModule.getProject()) : element.getManager();
  }

  @NotNull
  public Module getModule() {
    return myModule;
  }

  @Nullable
  public PsiElement getIdentifyingPsiElement() {
    return myBean.getPsiElement();
  }

  @Nullable
  public PsiFile getContainingFile() {
    final PsiElement element = myBean.getPsiElement();
    return element == null ? null : element.getContainingFile();
  }

  @Nullable
  public String getPersistenceProviderName() {
    return null;
  }

  public PersistenceMappings getAdditionalMapping() {
    return null;
  }

  @NotNull
  public <V extends PersistenceMappings> List<? extends GenericValue<V>> getMappingFiles(final Class<V> mappingsClass) {
    return Collections.emptyList();
  }

  /**
   * Collects, depth-first, the root element of type mappingsClass from each file in the directory
   * and then from each subdirectory. Files without such a root give null and are skipped by
   * addIfNotNull. The result collection is filled in place.
   */
  protected <V extends PersistenceMappings> void addMappingsFromDirectory(final Collection<V> result,
                                                                          final Class<V> mappingsClass,
                                                                          final PsiDirectory psiDirectory) {
    for (final PsiFile psiFile : psiDirectory.getFiles()) {
      ContainerUtil.addIfNotNull(JamCommonUtil.getRootElement(psiFile, mappingsClass, myModule), result);
    }
    for (final PsiDirectory directory : psiDirectory.getSubdirectories()) {
      addMappingsFromDirectory(result, mappingsClass, directory);
    }
  }

  @NotNull
  public List<? extends PersistenceListener> getPersistentListeners() {
    return Collections.emptyList();
  }

  @NotNull
  public List<? extends GenericValue<PsiFile>> getJarFiles() {
    return Collections.emptyList();
  }

  @NotNull
  public List<? extends GenericValue<PsiClass>> getClasses() {
    return Collections.emptyList();
  }

  @NotNull
  public List<? extends GenericValue<PsiPackage>> getPackages() {
    return Collections.emptyList();
  }

  @Nullable
  public GenericValue<String> getDataSourceName() {
    return null;
  }

  @NotNull
  public Properties getPersistenceUnitProperties() {
    // A fresh empty Properties object is built on every call, so one caller's changes do not reach
    // another.
    return new Properties();
  }

  /**
   * Dependencies for cached values built from this unit: the module's Spring model dependencies,
   * with the bean's file passed as an extra dependency when that file is known.
   */
  public Collection<Object> getCacheDependencies() {
    PsiFile containingFile = getContainingFile();
    Object[] dependentFiles = containingFile == null ? ArrayUtil.EMPTY_OBJECT_ARRAY : new PsiFile[]{containingFile}; 
    SpringManager springManager = SpringManager.getInstance(myModule.getProject());
    return Arrays.asList(springManager.getModelsDependencies(myModule, dependentFiles));

  }

  public boolean equals(final Object o) {
    if (this == o) return true;
    // Comparing exact classes keeps instances of different subclasses unequal, even when they
    // share a bean and a module.
    if (o == null || getClass() != o.getClass()) return false;

    final SpringPersistencePackage that = (SpringPersistencePackage)o;
    if (!myBean.equals(that.myBean)) return false;
    if (!myModule.equals(that.myModule)) return false;

    return true;
  }

  public int hashCode() {
    int result = myBean.hashCode();
    // Uses the same two fields as equals; for example, a bean hash of 5 and a module hash of 7
    // give 31*5+7 = 162.
    result = 31 * result + myModule.hashCode();
    return result;
  }

  /**
   * Wraps every visited package in a read-only value and appends it to result; returning true
   * means the walk is never stopped from here.
   */
  protected Processor<PsiPackage> getPackagesCollectProcessor(final ArrayList<GenericValue<PsiPackage>> result) {
    return new Processor<PsiPackage>() {
      public boolean process(final PsiPackage psiPackage) {
        result.add(ReadOnlyGenericValue.getInstance(psiPackage));
        return true;
      }
    };
  }

  /**
   * Visits a package before its sub-packages within scope, depth-first. Once the processor returns
   * false, the walk stops and false propagates up through every recursive level.
   */
  protected static boolean processAllSubPackages(PsiPackage aPackage, GlobalSearchScope scope, Processor<PsiPackage> processor) {
    if (!processor.process(aPackage)) return false;
    PsiPackage[] subPackages = aPackage.getSubPackages(scope);
    for (PsiPackage subPackage : subPackages) {
      if (!processAllSubPackages(subPackage, scope, processor)) return false;
    }

    return true;
  }

}
