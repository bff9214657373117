/*
 * Abstract roles provider that works from the constructors of one class. The pattern matches
 * string literals passed directly to a new-expression of that class. getRoles scans the module for
 * strings passed to the accepted constructor parameters. Subclasses supply the class name and may
 * override which parameters count.
 */
package com.intellij.spring.security.references.extensions;

import com.intellij.codeInspection.dataFlow.StringExpressionHelper;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.patterns.PsiJavaElementPattern;
import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.containers.ContainerUtil;

import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * grantedAuthorities.add(new SimpleGrantedAuthority("foo"));
 * Collection<SimpleGrantedAuthority> collection = Arrays.asList(new SimpleGrantedAuthority("foo"), new SimpleGrantedAuthority("bar");
 */
public abstract class SpringSecurityRoleConstructor implements SpringSecurityRolesProvider {

  @NotNull
  @Override
  public PsiJavaElementPattern.Capture<PsiLiteralExpression> getPattern() {
    // Super-parent 2 goes from the literal through the argument list to the new expression, so new
    // X("ROLE_A") matches but a literal nested inside another call does not.
    return PsiJavaPatterns.literalExpression().withSuperParent(2, PsiJavaPatterns.psiNewExpression(getClassName()));
  }

  @NotNull
  protected String getClassName() {
    return "org.springframework.security.core.authority.GrantedAuthorityImpl";
  }

  @NotNull
  @Override
  public Set<String> getRoles(@NotNull Module module) {
    final Set<String> roles = ContainerUtil.newHashSet();

    GlobalSearchScope scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module);
    // The lookup covers the module, its dependencies and libraries; if the class is not found
    // there, an empty set is returned.
    PsiClass granted = JavaPsiFacade.getInstance(module.getProject()).findClass(getClassName(), scope);
    if (granted != null) {
      for (PsiMethod constructor : granted.getConstructors()) {
        final PsiParameter[] parameters = constructor.getParameterList().getParameters();
        // The index i is kept because the string search is made per argument position.
        for (int i = 0; i < parameters.length; i++) {
          final PsiParameter parameter = parameters[i];
          if (acceptParameter(parameter)){
            // Finds the string values passed at position i in calls to this constructor within the
            // same scope; the second element of each pair is the string.
            final Set<Pair<PsiElement, String>> set = StringExpressionHelper.searchStringExpressions(constructor, scope, i);
            // Null and empty strings are dropped, and the set removes duplicates across
            // constructors and parameters.
            roles.addAll(set.stream().map(pair -> pair.second).filter(s -> StringUtil.isNotEmpty(s)).collect(Collectors.toSet()));
          }
        }
      }
    }
    return roles;
  }

  /**
   * Default rule: only parameters whose names start with role, such as role or roleName, are
   * searched; a null name is rejected.
   */
  protected boolean acceptParameter(@NotNull PsiParameter parameter) {
    final String paramName = parameter.getName();
    return paramName != null && paramName.startsWith("role");
  }
}
