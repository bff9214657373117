/*
 * Project-level Spring SPI manager that answers lookups over factories data for a module or scope.
 * The file lookup searches a module's META-INF for spring.factories properties files. Class
 * lookups and value processing go to Kotlin index helpers, which receive the stored project, a key
 * or value hint, and a search scope. Module-based calls build that scope from the module's runtime
 * scope, with or without tests; one overload takes a scope from the caller instead.
 */
package com.intellij.spring.ide.providers.spi;

import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.psi.impl.PropertiesFileImpl;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.spi.SpringSpiManager;
import com.intellij.util.PairProcessor;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SpringSpiManagerImpl extends SpringSpiManager {
  @NotNull
  private final Project myProject;

  public SpringSpiManagerImpl(@NotNull Project project) {
    myProject = project;
  }

  @Override
  public List<PropertiesFileImpl> getSpringFactoriesFiles(boolean includeTests, @NotNull Module module) {
    // Only the spring.factories name is searched, so aot.factories files are never part of this
    // result.
    return SpringCommonUtils.findConfigFilesInMetaInf(module, includeTests, SpringFactoriesFileType.SPRING_FACTORIES_FILE_NAME,
                                                      PropertiesFileImpl.class);
  }

  @Override
  public List<PsiClass> getClassesListValue(@NotNull Module module, @NotNull String key, boolean includeTests) {
    return SpringSpiFileIndexKt.getSpiIndexClasses(myProject, getScope(includeTests, module), key);
  }

  @Override
  public List<PsiClass> getClassesListValue(@NotNull String key, @NotNull GlobalSearchScope scope) {
    return SpringSpiFileIndexKt.getSpiIndexClasses(myProject, scope, key);
  }

  @Override
  public boolean processClassesListValues(@NotNull Module module,
                                          @Nullable String valueHint,
                                          boolean includeTests,
                                          PairProcessor<IProperty, PsiClass> processor) {
    // The boolean result comes straight from the index helper, which drives the processor over
    // matching property and class pairs.
    return SpringSpiFileIndexKt.processSpiIndexValues(myProject, getScope(includeTests, module), valueHint, processor);
  }

  @NotNull
  private static GlobalSearchScope getScope(boolean includeTests, @NotNull Module module) {
    // Runtime scope of the module, where includeTests decides whether test sources are searched
    // too.
    GlobalSearchScope scope = GlobalSearchScope.moduleRuntimeScope(module, includeTests);
    return scope;
  }
}
