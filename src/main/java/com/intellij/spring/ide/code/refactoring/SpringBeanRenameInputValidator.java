/*
 * Rejects a new name in a Spring bean rename when a bean with that name already exists in some
 * Spring model of some project module. getPattern limits the validator to targets that wrap Spring
 * beans. isInputValid accepts every name, so rejection comes only through the error message, which
 * names the file that declares the clashing bean.
 */
package com.intellij.spring.ide.code.refactoring;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.patterns.StandardPatterns;
import com.intellij.psi.PsiElement;
import com.intellij.refactoring.rename.RenameInputValidatorEx;
import com.intellij.spring.SpringManager;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.core.analysis.services.SpringBundle;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.SpringBeanPsiTarget;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.util.ProcessingContext;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringBeanRenameInputValidator implements RenameInputValidatorEx {

  @Nullable
  @Override
  public String getErrorMessage(@NotNull String newName, @NotNull Project project) {
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      // Models are fetched without dependencies, so each module contributes only its own models;
      // the outer loop covers every module.
      Set<SpringModel> springModels = SpringManager.getInstance(project).getAllModelsWithoutDependencies(module);
      for (SpringModel springModel : springModels) {
        SpringBeanPointer<?> foundValue = SpringModelSearchers.findBean(springModel, newName);
        if (foundValue != null) {
          // The first match ends the search, so later modules are never checked. For example,
          // renaming to a name already used by a bean returns the message with that name and its
          // file.
          return SpringBundle.message("spring.bean.already.exists", newName, foundValue.getContainingFile().getName());
        }
      }
    }
    // Null means no module holds a bean with that name.
    return null;
  }

  @NotNull
  @Override
  public ElementPattern<? extends PsiElement> getPattern() {
    return PlatformPatterns.pomElement(StandardPatterns.instanceOf(SpringBeanPsiTarget.class));
  }

  @Override
  public boolean isInputValid(@NotNull String newName, @NotNull PsiElement element, @NotNull ProcessingContext context) {
    return true;
  }
}
