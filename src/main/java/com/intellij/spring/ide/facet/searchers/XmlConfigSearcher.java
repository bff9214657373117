/*
 * Finds XML files whose DOM root is a Spring beans element, within a scope fixed in the
 * constructor. That scope starts as either the runtime scope or the plain module scope, is widened
 * with the module's non-test content, has the module's tests-with-dependents scope removed, and is
 * finally passed through ConfigSearcherScopeModifier.runModifiers. search maps each matching DOM
 * file element to its PsiFile.
 */
package com.intellij.spring.ide.facet.searchers;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.facet.searchers.ConfigSearcherScopeModifier;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.spring.search.SpringGlobalSearchScopes;
import com.intellij.util.Function;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomService;
import com.intellij.xml.config.ConfigFileSearcher;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class XmlConfigSearcher extends ConfigFileSearcher {
  private final GlobalSearchScope myScope;

  public XmlConfigSearcher(@NotNull Module module) {
    this(module, true);
  }

  public XmlConfigSearcher(@NotNull Module context, boolean isScopeInDeclWithDependenciesAndLibraries) {
    super(context, context.getProject());

    final GlobalSearchScope notTestScope = GlobalSearchScope.notScope(context.getModuleTestsWithDependentsScope());
    final GlobalSearchScope scopeWithoutTests = context.getModuleContentScope().intersectWith(notTestScope);

    GlobalSearchScope scope = isScopeInDeclWithDependenciesAndLibraries ?
      SpringGlobalSearchScopes.runtime(context, false) : GlobalSearchScope.moduleScope(context);

    // For example, a non-test content file outside the runtime scope is added by the union, while
    // a beans file under test sources is dropped by the final intersection even if the runtime
    // scope covered it.
    scope = scope.union(scopeWithoutTests).intersectWith(notTestScope);

    myScope = ConfigSearcherScopeModifier.runModifiers(context, scope);
  }

  @Override
  public Set<PsiFile> search(@Nullable final Module module, @NotNull final Project project) {
    // The module is only checked for null; the search itself uses myScope.
    if (module == null) {
      return Collections.emptySet();
    }
    final List<DomFileElement<Beans>> configFiles = DomService.getInstance().getFileElements(Beans.class, project, myScope);
    // map2Set yields each file once.
    return ContainerUtil.map2Set(configFiles, (Function<DomFileElement<Beans>, PsiFile>)DomFileElement::getFile);
  }
}
