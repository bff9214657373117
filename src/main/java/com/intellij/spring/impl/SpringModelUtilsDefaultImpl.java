/*
 * Gives SpringModelUtils a base in which each entry point fails with UnsupportedOperationException
 * instead of returning a default model, so a caller gets a result only through a subclass that
 * overrides the method it calls. SpringModelUtilsImpl builds on it by overriding the PSI element,
 * class, module and bean lookups.
 */
package com.intellij.spring.impl;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.utils.SpringModelUtils;
import com.intellij.spring.model.xml.SpringModelElement;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every method here throws UnsupportedOperationException. SpringModelUtilsImpl overrides
 * getSpringModel(PsiElement), getPsiClassSpringModel, getModuleCombinedSpringModel and getSpringModelByBean; the other
 * methods throw in both classes.
 */
public class SpringModelUtilsDefaultImpl extends SpringModelUtils {

  /**
   * SpringModelUtilsImpl does not override this lookup by model element, so it throws there too.
   */
  @NotNull
  public CommonSpringModel getSpringModel(final @NotNull SpringModelElement springModelElement) {
    throw new UnsupportedOperationException();
  }

  @Override
  @NotNull
  public CommonSpringModel getSpringModel(@Nullable PsiElement psiElement) {
    // Subclasses must override this, because callers reaching this base method get an exception
    // rather than SpringModel.UNKNOWN.
    throw new UnsupportedOperationException();
  }

  @Override
  @NotNull
  public CommonSpringModel getPsiClassSpringModel(@NotNull PsiClass psiClass) {
    throw new UnsupportedOperationException();
  }

  @NotNull
  public CommonSpringModel getModuleCombinedSpringModel(@NotNull PsiElement psiElement) {
    throw new UnsupportedOperationException();
  }

  /**
   * A null bean still throws here, while the override in SpringModelUtilsImpl maps null to
   * SpringModel.UNKNOWN instead.
   */
  @NotNull
  public CommonSpringModel getSpringModelByBean(@Nullable CommonSpringBean commonSpringBean) {
    throw new UnsupportedOperationException();
  }

  /**
   * SpringModelManager creates CombinedSpringModelImpl directly rather than calling this, so its
   * combining does not depend on this method.
   */
  @NotNull
  public SpringModel getCombinedSpringModel(@NotNull final Set<? extends CommonSpringModel> springModels, @NotNull Module module) {
    throw new UnsupportedOperationException();
  }

  public boolean isTestContext(Module module, PsiFile context) {
    throw new UnsupportedOperationException();
  }

  public boolean isUsedConfigurationFile(@NotNull PsiFile context, boolean checkExcludes) {
    throw new UnsupportedOperationException();
  }

  /**
   * A null module is accepted by the signature, but the call throws all the same.
   */
  public boolean hasAutoConfiguredModels(@Nullable Module module) {
    throw new UnsupportedOperationException();
  }
}
