/*
 * Collects the Spring Data repositories visible to a module or a scope and wraps each one in a
 * CommonSpringBean. Repositories come from two sources. The first is the inheritors of a base
 * repository class, found by a deep class-inheritor search and wrapped as
 * SpringDataStereotypeComponent. The second is the classes annotated with @RepositoryDefinition,
 * which SpringDataUtil supplies per module. One overload caches its result in the module's user
 * data under a caller-supplied key, and the other two search afresh on each call.
 */
package com.intellij.spring.data.model;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.ClassInheritorsSearch;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.spring.data.model.repository.impl.SpringDataStereotypeComponent;
import com.intellij.spring.data.util.SpringDataUtil;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.util.Function;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RepositoriesSearchUtil {

  /**
   * The first call for a given key builds a CachedValue and stores it on the module, and later
   * calls reuse it. The value is recomputed after any out-of-code-block PSI change, so edits
   * inside method bodies keep the list, while a new repository type or a changed supertype
   * triggers a rescan.
   */
  public static List<CommonSpringBean> getAllRepositories(@NotNull final Module module,
                                                          @NotNull final Key<CachedValue<List<CommonSpringBean>>> cachedValueKey,
                                                          @NotNull final String repositoryBaseClassName) {
    CachedValue<List<CommonSpringBean>> beans = module.getUserData(cachedValueKey);
    if (beans == null) {
      beans = CachedValuesManager.getManager(module.getProject()).createCachedValue(new CachedValueProvider<List<CommonSpringBean>>() {
        public Result<List<CommonSpringBean>> compute() {
          final GlobalSearchScope scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module);
          final PsiClass repositoryClass = JavaPsiFacade.getInstance(module.getProject()).findClass(repositoryBaseClassName, scope);
          // If the base class does not resolve in the module with its dependencies and libraries,
          // the empty list is cached too, and annotated repositories are skipped until the next
          // out-of-code-block change.
          final List<CommonSpringBean> resultElements = repositoryClass == null ? Collections.<CommonSpringBean>emptyList() : getRepositoriesCustomBeans(scope, repositoryClass, module);
          return Result.create(resultElements, PsiModificationTracker.OUT_OF_CODE_BLOCK_MODIFICATION_COUNT);
        }
      }, false);
      module.putUserData(cachedValueKey, beans);
    }
    return beans.getValue();

  }

  /**
   * Every repository of the scope: the interfaces that extend the base class (found through the project), not
   * cached.
   */
  public static List<CommonSpringBean> getAllRepositories(@NotNull GlobalSearchScope scope, @NotNull Project project,
                                                          @NotNull String repositoryBaseClassName) {
    // Unlike the module overloads, this one leaves out @RepositoryDefinition classes, because
    // getAnnotatedRepositories needs a module and none is given.
    final PsiClass repositoryClass = JavaPsiFacade.getInstance(project).findClass(repositoryBaseClassName, scope);
    return repositoryClass == null ? Collections.<CommonSpringBean>emptyList() : getRepositoryInterfaceInheritors(scope, repositoryClass);
  }

  /**
   * Every repository the module sees, with or without its libraries: the interfaces extending Spring Data's
   * Repository and the classes annotated with @RepositoryDefinition.
   */
  public static List<CommonSpringBean> getAllRepositories(@NotNull final Module module, boolean includeLibraries) {
    // With includeLibraries false, the inheritor search stays within module and dependency
    // sources, so repository interfaces declared in libraries are left out.
    final GlobalSearchScope scope = includeLibraries ? GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module)
                                                     : GlobalSearchScope.moduleWithDependenciesScope(module);
    final PsiClass repositoryClass =
      JavaPsiFacade.getInstance(module.getProject()).findClass("org.springframework.data.repository.Repository", scope);
    return repositoryClass == null ? Collections.<CommonSpringBean>emptyList() : getRepositoriesCustomBeans(scope, repositoryClass, module);
  }

  private static List<CommonSpringBean> getRepositoriesCustomBeans(@NotNull final GlobalSearchScope scope, @NotNull final PsiClass repositoryClass, @NotNull final Module module) {
    final List<CommonSpringBean> beans = new ArrayList<CommonSpringBean>();

    // Inheritors come first and annotated repositories follow; the two lists are appended as they
    // are, with no merging.
    beans.addAll(getRepositoryInterfaceInheritors(scope, repositoryClass));
    beans.addAll(getAnnotatedRepositories(module));

    return beans;
  }


  /**
   * Takes no scope: the annotated list depends only on the module, whatever scope the caller used
   * for the inheritor search.
   */
  protected static List<? extends CommonSpringBean> getAnnotatedRepositories(@NotNull Module module) {
    return SpringDataUtil.getRepositoryDefinitions(module);
  }

  private static List<CommonSpringBean> getRepositoryInterfaceInheritors(GlobalSearchScope scope, PsiClass repositoryClass) {
    // The arguments (base, scope, true, false, false) ask for a deep search without anonymous
    // classes. Interfaces that reach Repository through CrudRepository or another intermediate
    // interface are therefore included, while the base class itself is not among its own
    // inheritors.
    final Collection<PsiClass> allRepositories =
      ClassInheritorsSearch.search(new ClassInheritorsSearch.SearchParameters(
        repositoryClass, scope, true, false, false)).findAll();

    // Each inheritor becomes a new SpringDataStereotypeComponent on every call, so two uncached
    // calls return distinct objects.
    return ContainerUtil.map(allRepositories, new Function<PsiClass, CommonSpringBean>() {
      @Override
      public CommonSpringBean fun(PsiClass psiClass) {
        return new SpringDataStereotypeComponent(psiClass);
      }
    });
  }
}
