package com.intellij.spring.spi;

import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.psi.impl.PropertiesFileImpl;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.PairProcessor;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The values of the Spring SPI files (META-INF/spring.factories and its kind): the classes listed
 * under a key.
 */
public abstract class SpringSpiManager {
  public static SpringSpiManager getInstance(@NotNull Project project) {
    return project.getService(SpringSpiManager.class);
  }

  /**
   * The project's manager, asked about one module.
   */
  @NotNull
  public static ModuleSpi getInstance(@NotNull Module module) {
    return new ModuleSpi(getInstance(module.getProject()), module);
  }

  /**
   * The spring.factories files of the module; with includeTests, those of its test sources too.
   */
  public abstract List<PropertiesFileImpl> getSpringFactoriesFiles(boolean includeTests, @NotNull Module module);

  /**
   * The classes listed under the key in the SPI files that the module sees.
   */
  public abstract List<PsiClass> getClassesListValue(@NotNull Module module, @NotNull String key, boolean includeTests);

  /**
   * The classes listed under the key in the SPI files of the scope.
   */
  public abstract List<PsiClass> getClassesListValue(@NotNull String key, @NotNull GlobalSearchScope scope);

  /**
   * Passes each listed class, with the property that lists it, to the processor until it returns
   * false; with a value hint, only the classes of that name. False when the processor stopped.
   */
  public abstract boolean processClassesListValues(@NotNull Module module, @Nullable String valueHint, boolean includeTests,
                                                   PairProcessor<IProperty, PsiClass> processor);

  /**
   * The SPI values that one module sees.
   */
  public static final class ModuleSpi {
    @NotNull private final SpringSpiManager myManager;
    @NotNull private final Module myModule;

    private ModuleSpi(@NotNull SpringSpiManager manager, @NotNull Module module) {
      myManager = manager;
      myModule = module;
    }

    /**
     * The classes listed under the key in the SPI files that the module sees.
     */
    public List<PsiClass> getClassesListValue(boolean includeTests, @NotNull String key) {
      return myManager.getClassesListValue(myModule, key, includeTests);
    }
  }
}
