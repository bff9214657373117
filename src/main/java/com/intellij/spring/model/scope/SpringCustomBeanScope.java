package com.intellij.spring.model.scope;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.contexts.model.SpringModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * A bean scope that a framework adds to the standard ones (singleton, prototype ...), such as Spring
 * Batch's "step" scope. An extension is asked only where its scope class resolves.
 */
public abstract class SpringCustomBeanScope {
  public static final ExtensionPointName<SpringCustomBeanScope> EP_NAME = ExtensionPointName.create("com.intellij.spring.customBeanScope");

  /** The class that implements the scope; the extension applies only where it resolves. */
  public abstract String getScopeClassName();

  /**
   * Adds the scopes that apply at the context element to the list; returns false to stop asking the
   * other extensions.
   */
  public abstract boolean process(List<SpringBeanScope> scopes, Set<SpringModel> models, @NotNull PsiClass scopeClass, PsiElement context);

  /** The custom scopes of all extensions whose scope class resolves from the context element. */
  @NotNull
  public static List<SpringBeanScope> getCustomScopes(@NotNull Set<SpringModel> models, @NotNull PsiElement context) {
    List<SpringBeanScope> scopes = new ArrayList<>();
    GlobalSearchScope searchScope = context.getResolveScope();
    for (SpringCustomBeanScope customScope : EP_NAME.getExtensionList()) {
      PsiClass scopeClass = JavaPsiFacade.getInstance(context.getProject()).findClass(customScope.getScopeClassName(), searchScope);
      if (scopeClass == null) continue;
      if (!customScope.process(scopes, models, scopeClass, context)) break;
    }
    return scopes;
  }
}
