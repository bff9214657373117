/*
 * For each named annotation class that resolves in the scope, finds all classes annotated with it
 * and groups them by the module that contains them. It then asks SpringLocalModelUtils for each
 * module's local annotation models, using that module's active profiles. The models from all
 * modules are merged into one returned set, so a module with no matching classes adds nothing.
 */
package com.intellij.spring.util;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.AnnotatedElementsSearch;
import com.intellij.spring.contexts.model.SpringLocalModelUtils;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.profiles.SpringProfilesService;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class SpringModelManagerUtil {
  public static Set<SpringModel> getExternalAnnotationModels(@NotNull final List<String> springAnnotations, @NotNull final Module module, final GlobalSearchScope globalSearchScope) {
    // The LinkedHashMap keeps modules in first-seen order, and each LinkedHashSet keeps classes in
    // search order without duplicates, so a class found through two annotations is passed only
    // once for its module.
    final Map<Module, Set<PsiClass>> modulesMap = new LinkedHashMap<>();
    final JavaPsiFacade javaPsiFacade = JavaPsiFacade.getInstance(module.getProject());
    // Names that do not resolve in the scope map to null and are skipped below.
    springAnnotations.stream().map((classQName) -> javaPsiFacade.findClass(classQName, globalSearchScope)).toList().forEach((psiClass) -> {
      if (psiClass != null) {
        Set<PsiClass> psiClasses = new LinkedHashSet<>();
        AnnotatedElementsSearch.searchPsiClasses(psiClass, globalSearchScope).forEach(psiClasses::add);
        psiClasses.forEach((klass) -> {
          Module modelModule = ModuleUtilCore.findModuleForPsiElement(klass);
          // Classes with no module of their own are grouped under the module passed in.
          modelModule = modelModule == null ? module : modelModule;
          modulesMap.computeIfAbsent(modelModule, (m) -> {
            return new LinkedHashSet<>();
          }).add(klass);
        });
      }

    });
    // Collecting into a plain set drops the ordering kept above and merges equal models returned
    // for different modules.
    Set<SpringModel> result = modulesMap.entrySet().stream().flatMap((entry) -> {
      final Module modelModule = entry.getKey();
      final Set<PsiClass> psiClasses = entry.getValue();
      // Each module gets a fresh copy of its classes, and its active profiles are looked up
      // separately.
      return SpringLocalModelUtils.getLocalAnnotationModels(modelModule, new LinkedHashSet<>(psiClasses), SpringProfilesService.getInstance(modelModule.getProject()).getActiveProfiles(modelModule)).stream();

    }).collect(Collectors.toSet());
    return result;
  }
}
