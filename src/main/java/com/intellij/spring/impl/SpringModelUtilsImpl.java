/*
 * Resolves which Spring model applies to an element, class or bean by going through SpringManager.
 * An element inside a class is resolved through that class. Classes with no virtual file or loaded
 * from a jar get a combined model of every module's models, and all others get their module's
 * combined model. Invalid classes, null inputs and elements outside any module get
 * SpringModel.UNKNOWN.
 */
package com.intellij.spring.impl;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.JarFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringManager;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.contexts.model.impl.CombinedSpringModelImpl;
import com.intellij.spring.model.CommonSpringBean;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UastUtils;

public class SpringModelUtilsImpl extends SpringModelUtilsDefaultImpl {

  @Override
  @NotNull
  public CommonSpringModel getPsiClassSpringModel(final @NotNull PsiClass psiClass) {
    if (!psiClass.isValid()) return SpringModel.UNKNOWN;
    // if outside project -> then get all models from all modules
    final VirtualFile objectFile = psiClass.getContainingFile().getOriginalFile().getVirtualFile();
    // A class with no virtual file or from a jar has no module of its own, so models from all
    // modules are searched.
    if (objectFile == null ||
        objectFile.getFileSystem() instanceof JarFileSystem) {
      final Project project = psiClass.getProject();
      // Built on each call from the per-module cached sets; the set drops models that occur more
      // than once.
      Set<SpringModel> allModels = Arrays.stream(ModuleManager.getInstance(project).getModules()).
          flatMap(m -> SpringManager.getInstance(project).getAllModels(m).stream()).
          collect(Collectors.toSet());
      // The null module marks a combined model that spans modules.
      return new CombinedSpringModelImpl(allModels, null);
    }

    return getModuleCombinedSpringModel(psiClass);
  }

  @Override
  @NotNull
  public CommonSpringModel getModuleCombinedSpringModel(@NotNull PsiElement element) {
    final Module module = ModuleUtilCore.findModuleForPsiElement(element);
    return module == null ? SpringModel.UNKNOWN : SpringManager.getInstance(module.getProject()).getCombinedModel(module);
  }

  @Override
  @NotNull
  public CommonSpringModel getSpringModel(@Nullable PsiElement psiElement) {
    if (psiElement == null) {
      return SpringModel.UNKNOWN;
    }
    // UAST lookup finds the enclosing class for Java and other UAST languages alike; an element
    // outside any class falls back to its module's combined model.
    UClass uClass = UastUtils.findContaining(psiElement, UClass.class);


    if (uClass != null) {
      return getPsiClassSpringModel(uClass.getJavaPsi());
    }

    return getModuleCombinedSpringModel(psiElement);
  }

  /** The model of the element that declares the bean. */
  @Override
  @NotNull
  public CommonSpringModel getSpringModelByBean(@Nullable CommonSpringBean commonSpringBean) {
    // A null bean yields UNKNOWN, and so does a bean whose element is null, through
    // getSpringModel.
    return commonSpringBean == null ? SpringModel.UNKNOWN : getSpringModel(commonSpringBean.getPsiElement());
  }
}
