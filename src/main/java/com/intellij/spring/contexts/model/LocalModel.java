package com.intellij.spring.contexts.model;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringModelVisitorUtils;
import com.intellij.spring.model.SpringBeanPointer;

import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The model of one configuration element (an annotated class, an XML file): the beans it declares
 * itself, and the models it imports or scans.
 */
public abstract class LocalModel<T extends PsiElement> extends UserDataHolderBase implements CommonSpringModel {
  @NotNull
  public abstract T getConfig();

  @Override
  @NotNull
  public abstract Module getModule();

  @NotNull
  public abstract Set<String> getActiveProfiles();

  /**
   * The beans the configuration element declares itself.
   */
  @NotNull
  public abstract Collection<SpringBeanPointer<?>> getLocalBeans();

  /**
   * The models the configuration element brings in: imported configurations, scanned packages and
   * the models that extensions add.
   */
  @NotNull
  public abstract Set<CommonSpringModel> getRelatedLocalModels();

  @Override
  @NotNull
  public Collection<SpringBeanPointer<?>> getAllCommonBeans() {
    return SpringModelVisitorUtils.getAllBeans(this);
  }
}
