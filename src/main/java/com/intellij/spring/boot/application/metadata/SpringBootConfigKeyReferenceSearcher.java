package com.intellij.spring.boot.application.metadata;

import com.intellij.microservices.jvm.config.MetaConfigKeyReference;
import com.intellij.openapi.application.QueryExecutorBase;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.searches.ReferencesSearch;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.boot.model.SpringBootConfigurationFileService;
import com.intellij.util.Processor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Finds the keys written in application configuration files that refer to an element (a configuration property, a
 * metadata declaration): references searches do not walk configuration files on their own, so this searcher walks the
 * configuration files of the modules that can see the element.
 */
public final class SpringBootConfigKeyReferenceSearcher extends QueryExecutorBase<PsiReference, ReferencesSearch.SearchParameters> {
  public SpringBootConfigKeyReferenceSearcher() {
    super(true);
  }

  @Override
  public void processQuery(@NotNull ReferencesSearch.SearchParameters parameters, @NotNull Processor<? super PsiReference> consumer) {
    PsiElement target = parameters.getElementToSearch();
    Project project = parameters.getProject();
    if (!SpringBootLibraryUtil.hasSpringBootLibrary(project)) return;
    PsiManager manager = PsiManager.getInstance(project);
    for (Module module : getDependencies(project, ModuleUtilCore.findModuleForPsiElement(target))) {
      for (PsiFile file : SpringBootConfigurationFileService.getInstance().findConfigFiles(module, true)) {
        if (file.getVirtualFile() != null && !parameters.getEffectiveSearchScope().contains(file.getVirtualFile())) continue;
        if (!process(file, target, manager, consumer)) return;
      }
    }
  }

  private static boolean process(PsiElement element, PsiElement target, PsiManager manager, Processor<? super PsiReference> consumer) {
    for (PsiReference reference : element.getReferences()) {
      if (reference instanceof MetaConfigKeyReference<?> && manager.areElementsEquivalent(reference.resolve(), target)) {
        if (!consumer.process(reference)) return false;
      }
    }
    for (PsiElement child : element.getChildren()) {
      if (!process(child, target, manager, consumer)) return false;
    }
    return true;
  }

  /**
   * The modules whose configuration files can name keys of the module: the module and the modules that depend on it; for
   * no module (a library element), every module of the project.
   */
  public static @NotNull List<Module> getDependencies(@NotNull Project project, @Nullable Module module) {
    if (module == null) return List.of(ModuleManager.getInstance(project).getModules());
    Set<Module> result = new LinkedHashSet<>();
    ModuleUtilCore.collectModulesDependsOn(module, result);
    return new ArrayList<>(result);
  }
}
