package com.intellij.spring.facet.searchers;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.psi.search.GlobalSearchScope;

import org.jetbrains.annotations.NotNull;

/**
 * Narrows or widens the scope in which the configuration files of a module are searched for.
 */
public abstract class ConfigSearcherScopeModifier {
  public static final ExtensionPointName<ConfigSearcherScopeModifier> EP_NAME =
    ExtensionPointName.create("com.intellij.spring.configSearcherScopeModifier");

  @NotNull
  public abstract GlobalSearchScope modifyScope(@NotNull Module module, @NotNull GlobalSearchScope originalScope);

  /**
   * The scope after every registered modifier has changed it, in registration order.
   */
  @NotNull
  public static GlobalSearchScope runModifiers(@NotNull Module module, @NotNull GlobalSearchScope originalScope) {
    GlobalSearchScope scope = originalScope;
    for (ConfigSearcherScopeModifier modifier : EP_NAME.getExtensionList()) {
      scope = modifier.modifyScope(module, scope);
    }
    return scope;
  }
}
