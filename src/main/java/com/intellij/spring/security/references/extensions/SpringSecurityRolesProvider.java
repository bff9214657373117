/*
 * Extension point for contributing role names: each provider gives a pattern for role-naming
 * string literals and the set of role strings found in a module.
 */
package com.intellij.spring.security.references.extensions;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.patterns.PsiJavaElementPattern;
import com.intellij.psi.PsiLiteralExpression;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface SpringSecurityRolesProvider {

  /**
   * Providers register under this extension point name.
   */
  ExtensionPointName<SpringSecurityRolesProvider> EP_NAME = ExtensionPointName.create("com.intellij.spring.security.rolesProvider");

  @NotNull
  PsiJavaElementPattern.Capture<PsiLiteralExpression> getPattern();

  @NotNull
  Set<String> getRoles(final Module module);
}
