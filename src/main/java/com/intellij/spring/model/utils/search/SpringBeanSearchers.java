package com.intellij.spring.model.utils.search;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.SpringManager;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.SpringModelSearchParameters;
import com.intellij.spring.model.utils.SpringModelSearchers;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Searches the beans of all Spring models of a module.
 */
@Service(Service.Level.APP)
public final class SpringBeanSearchers {
  public static SpringBeanSearchers getInstance() {
    return ApplicationManager.getApplication().getService(SpringBeanSearchers.class);
  }

  /**
   * The beans of the class (and of its subclasses, when asked) in the module's models, each once, a factory bean by its products; only
   * those declared in files of the scope when the parameters give one. None when the class does not
   * resolve in the module.
   */
  @NotNull
  @SuppressWarnings("rawtypes")
  public Collection<SpringBeanPointer> searchByClass(@NotNull SpringBeanSearchParameters.BeanClass parameters) {
    Set<SpringBeanPointer> result = new LinkedHashSet<>();
    Module module = parameters.getModule();
    PsiClass psiClass = JavaPsiFacade.getInstance(module.getProject())
      .findClass(parameters.getClassName(), module.getModuleWithDependenciesAndLibrariesScope(false));
    if (psiClass == null) return result;
    SpringModelSearchParameters.BeanClass search = SpringModelSearchParameters.byClass(psiClass).effectiveBeanTypes();
    if (parameters.isWithInheritance()) search = search.withInheritors();
    GlobalSearchScope scope = parameters.getScope();
    for (SpringModel model : SpringManager.getInstance(module.getProject()).getAllModels(module)) {
      for (SpringBeanPointer<?> pointer : SpringModelSearchers.findBeans(model, search)) {
        if (scope == null || isInScope(pointer, scope)) result.add(pointer);
      }
    }
    return result;
  }

  private static boolean isInScope(@NotNull SpringBeanPointer<?> pointer, @NotNull GlobalSearchScope scope) {
    PsiFile file = pointer.getContainingFile();
    VirtualFile virtualFile = file == null ? null : file.getVirtualFile();
    return virtualFile != null && scope.contains(virtualFile);
  }
}
