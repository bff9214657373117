/*
 * Finds the files that hold Spring configuration classes for a module. The constructor fixes a
 * search scope once: either the module's runtime scope from SpringGlobalSearchScopes or its plain
 * module scope, then passed through ConfigSearcherScopeModifier.runModifiers. search asks the
 * project's JAM model for the configurations in that scope and module, and gathers the file each
 * one lives in.
 */
package com.intellij.spring.ide.facet.searchers;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.facet.searchers.ConfigSearcherScopeModifier;
import com.intellij.spring.model.jam.SpringJamModel;
import com.intellij.spring.model.jam.stereotype.SpringConfiguration;
import com.intellij.spring.search.SpringGlobalSearchScopes;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.xml.config.ConfigFileSearcher;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CodeConfigSearcher extends ConfigFileSearcher {
  private final GlobalSearchScope myScope;

  public CodeConfigSearcher(Module context) {
    // The one-argument form picks the wider runtime scope.
    this(context, true);
  }

  public CodeConfigSearcher(Module context, boolean isScopeInDeclWithDependenciesAndLibraries) {
    super(context, context.getProject());

    GlobalSearchScope scope;
    if (isScopeInDeclWithDependenciesAndLibraries) {
      scope = SpringGlobalSearchScopes.runtime(context, false);
    }
    else {
      // The false argument keeps test sources out of the scope.
      scope = context.getModuleScope(false);
    }

    myScope = ConfigSearcherScopeModifier.runModifiers(context, scope);
  }

  @Override
  public Set<PsiFile> search(@Nullable final Module module, @NotNull final Project project) {
    // A null module yields an empty set and no search is run.
    if (module == null) {
      return Collections.emptySet();
    }

    final Set<PsiFile> configFiles = new HashSet<>();
    final List<SpringConfiguration> configurations = SpringJamModel.getModel(project).getConfigurations(myScope, module);
    for (SpringConfiguration configuration : configurations) {
      final PsiFile file = configuration.getContainingFile();
      // Configurations with no containing file are skipped, and the HashSet keeps a file once even
      // when several configurations share it.
      ContainerUtil.addIfNotNull(configFiles, file);
    }

    return configFiles;
  }
}
