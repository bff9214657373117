/*
 * Narrows a config-file search scope so that it leaves out the org.springframework package and all
 * of its subpackages. If that package cannot be resolved in the module's project, the scope comes
 * back unchanged. Otherwise the result is the original scope intersected with the complement of
 * that package tree.
 */
package com.intellij.spring.ide.facet.searchers;

import com.intellij.openapi.module.Module;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.PackageScope;
import com.intellij.spring.facet.searchers.ConfigSearcherScopeModifier;

import org.jetbrains.annotations.NotNull;

public class SpringPackagesConfigSearcherScopeModifier extends ConfigSearcherScopeModifier {

  @NotNull
  @Override
  public GlobalSearchScope modifyScope(@NotNull final Module module, @NotNull final GlobalSearchScope originalScope) {
    final PsiPackage springFrameworkPackage =
      JavaPsiFacade.getInstance(module.getProject()).findPackage("org.springframework");
    if (springFrameworkPackage == null) {
      return originalScope;
    }
    // exclude the framework's own packages (with subpackages) from the search
    final GlobalSearchScope scope = PackageScope.packageScope(springFrameworkPackage, true);
    return originalScope.intersectWith(GlobalSearchScope.notScope(scope));
  }
}
