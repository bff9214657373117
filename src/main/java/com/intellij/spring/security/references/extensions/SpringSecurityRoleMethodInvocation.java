/*
 * Abstract roles provider that works from method calls rather than constructors. The pattern
 * matches string literals that are arguments to one of the named methods on the given class.
 * getRoles gathers the strings passed as the first argument to those methods anywhere in the
 * module. Subclasses supply the class and method names.
 */
package com.intellij.spring.security.references.extensions;

import com.intellij.codeInspection.dataFlow.StringExpressionHelper;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.patterns.PsiJavaElementPattern;
import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.filters.PsiMethodCallFilter;
import com.intellij.psi.filters.position.FilterPattern;
import com.intellij.psi.filters.position.ParentElementFilter;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.containers.ContainerUtil;

import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public abstract class SpringSecurityRoleMethodInvocation implements SpringSecurityRolesProvider {

  @NotNull
  @Override
  public PsiJavaElementPattern.Capture<PsiLiteralExpression> getPattern() {
    // Level 2 makes the filter check the literal's grandparent, the call expression beyond the
    // argument list.
    return PsiJavaPatterns.literalExpression().and(new FilterPattern(new ParentElementFilter(new PsiMethodCallFilter(getClassName(), getMethodNames()), 2)));
  }

  @NotNull
  protected abstract String[] getMethodNames();

  @NotNull
  protected abstract String getClassName();

  @NotNull
  @Override
  public Set<String> getRoles(@NotNull Module module) {
    final Set<String> roles = ContainerUtil.newHashSet();

    GlobalSearchScope scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module);
    PsiClass granted = JavaPsiFacade.getInstance(module.getProject()).findClass(getClassName(), scope);
    if (granted != null) {
      for (String methodName : getMethodNames()) {
        // The true flag also returns inherited methods, and every overload with the name is
        // searched.
        for (PsiMethod constructor : granted.findMethodsByName(methodName, true)) {
          // Only argument index 0 is searched, so strings passed at other positions are not
          // collected.
          final Set<Pair<PsiElement, String>> set = StringExpressionHelper.searchStringExpressions(constructor, scope, 0);
          // Null strings are dropped, but unlike the constructor provider, empty strings are kept.
          roles.addAll(set.stream().map(pair -> pair.second).filter(Objects::nonNull).collect(Collectors.toSet()));
        }
      }
    }
    return roles;
  }
}
