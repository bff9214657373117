/*
 * Extends method-reference searches so that a setter or constructor which binds configuration
 * properties also reports where its configuration keys are used. processQuery stops early unless
 * the scope is global, the project has the Spring Boot library and the method yields a property
 * prefix. The two getMetaConfigKeys overloads then collect the keys whose declaration is this
 * method or one of its parameters. For each key, a nested references search on the key's
 * declaration is handed to the search optimizer, and every hit goes straight to the caller's
 * consumer.
 */
package com.intellij.spring.boot.application.config;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.application.QueryExecutorBase;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.ProjectScope;
import com.intellij.psi.search.QuerySearchRequest;
import com.intellij.psi.search.SearchRequestCollector;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.search.searches.MethodReferencesSearch;
import com.intellij.psi.search.searches.ReferencesSearch;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.spring.boot.application.metadata.SpringBootConfigKeyReferenceSearcher;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.boot.util.CommonUtil;
import com.intellij.util.Processor;
import com.intellij.util.SmartList;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ApplicationConfigurationPropertyDiscoverer extends QueryExecutorBase<PsiReference, MethodReferencesSearch.SearchParameters> {
  private static final CachedValueProvider.Result<String> NO_PREFIX =
    CachedValueProvider.Result.create(null, PsiModificationTracker.MODIFICATION_COUNT);

  public ApplicationConfigurationPropertyDiscoverer() {
    // Passing true makes QueryExecutorBase run processQuery inside a read action, which the PSI
    // and index lookups below need.
    super(true);
  }

  @Override
  public void processQuery(@NotNull MethodReferencesSearch.SearchParameters queryParameters,
                           @NotNull Processor<? super PsiReference> consumer) {
    final SearchScope scope = queryParameters.getEffectiveSearchScope();
    // Local scopes, such as a single file, are not searched for configuration-key usages.
    if (!(scope instanceof GlobalSearchScope)) return;

    final Project project = queryParameters.getProject();

    if (!SpringBootLibraryUtil.hasSpringBootLibrary(project)) return;

    final PsiMethod psiMethod = queryParameters.getMethod();

    final String prefix = CommonUtil.getConfigurationPropertyPrefix(psiMethod, true);
    if (prefix == null) return;

    // an empty scope falls back to the whole project
    final SearchScope effectiveScope = GlobalSearchScope.EMPTY_SCOPE.equals(scope) ? ProjectScope.getProjectScope(project) : scope;

    List<MetaConfigKey> configKeys = getMetaConfigKeys(prefix, psiMethod);
    for (MetaConfigKey configKey : configKeys) {
      final PsiElement declaration = configKey.getDeclaration();

      // Each key gets its own collector tied to the current search session, so the nested
      // reference search joins the optimizer's batch instead of running on its own.
      final SearchRequestCollector collector = new SearchRequestCollector(queryParameters.getOptimizer().getSearchSession());
      queryParameters.getOptimizer().searchQuery(
        new QuerySearchRequest(ReferencesSearch.search(declaration, effectiveScope), collector, true,
                               (ref, __) -> consumer.process(ref))
      );
    }
  }

  /**
   * Uses the module that contains the method, or, when the method lies outside any module such as
   * in a library, every dependency module that itself has Spring Boot on its classpath.
   */
  private static List<MetaConfigKey> getMetaConfigKeys(final String prefix, final PsiMethod psiMethod) {
    final List<MetaConfigKey> result = new SmartList<>();
    final Module currentModule = ModuleUtilCore.findModuleForPsiElement(psiMethod);
    if (currentModule != null) {
      result.addAll(getMetaConfigKeys(currentModule, prefix, psiMethod));
    }
    else {
      for (Module module : SpringBootConfigKeyReferenceSearcher.getDependencies(psiMethod.getProject(), null)) {
        if (!SpringBootLibraryUtil.hasSpringBootLibrary(module)) {
          continue;
        }
        result.addAll(getMetaConfigKeys(module, prefix, psiMethod));
      }
    }
    return result;
  }

  private static List<MetaConfigKey> getMetaConfigKeys(final Module module, final String prefix, final PsiMethod psiMethod) {
    final List<MetaConfigKey> result = new SmartList<>();
    // Constructor binding matches keys declared on constructor parameters, while any other method
    // must itself be the key's declaration.
    final boolean constructorBinding = psiMethod.isConstructor();
    for (final MetaConfigKey configKey : SpringBootApplicationMetaConfigKeyManager.getInstance().getAllMetaConfigKeys(module)) {
      // Only keys resolved to a Java property declaration can point back to a method or parameter.
      if (configKey.getDeclarationResolveResult() != MetaConfigKey.DeclarationResolveResult.PROPERTY) continue;
      // A plain prefix test, so prefix "app.mail" keeps a key named "app.mail.host".
      if (StringUtil.startsWith(configKey.getName(), prefix)) {
        // The navigation element maps a compiled or generated declaration to its source form, so
        // that it can be compared with the searched method.
        final PsiElement declaration = configKey.getDeclaration().getNavigationElement();
        if (declaration instanceof PsiMethod) {
          if (!constructorBinding && psiMethod.getManager().areElementsEquivalent(declaration, psiMethod)) {
            result.add(configKey);
          }
        }
        else if (declaration instanceof PsiParameter && constructorBinding) {
          final PsiManager psiManager = psiMethod.getManager();
          // Every parameter is compared with the declaration, so the key is added once for each
          // equivalent parameter.
          for (PsiParameter psiParameter : psiMethod.getParameterList().getParameters()) {
            if (psiManager.areElementsEquivalent(declaration, psiParameter)) {
              result.add(configKey);
            }
          }
        }
      }
    }
    return result;
  }

}
