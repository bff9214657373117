package com.intellij.spring.el;

import com.intellij.psi.CommonClassNames;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.impl.source.jsp.JspImplicitVariableImpl;
import com.intellij.psi.jsp.JspImplicitVariable;
import com.intellij.spring.el.contextProviders.SpringElContextsExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The variables every SpEL expression sees besides the beans: systemProperties and systemEnvironment, and the
 * variables the SpringElContextsExtension extensions offer for the expression's context.
 */
public final class SpringElContextPredefinedVariables {
  public static final String SYSTEM_PROPERTIES = "systemProperties";
  public static final String SYSTEM_ENVIRONMENT = "systemEnvironment";

  private SpringElContextPredefinedVariables() {
  }

  /**
   * Adds the predefined variables, then those of the extensions. An extension's variable that is not an
   * implicit variable is wrapped in one of its name and type that navigates to it.
   */
  public static void addPredefinedVariables(@NotNull List<JspImplicitVariable> vars, @NotNull PsiElement context) {
    vars.add(new JspImplicitVariableImpl(context, SYSTEM_PROPERTIES, "java.util.Properties", null));
    vars.add(new JspImplicitVariableImpl(context, SYSTEM_ENVIRONMENT, CommonClassNames.JAVA_UTIL_MAP, null));
    for (PsiVariable variable : getExtensionVariables(context)) {
      vars.add(variable instanceof JspImplicitVariable implicit ? implicit
                                                                : new SpringElContextVariable(variable.getName(), variable.getType(), variable));
    }
  }

  /**
   * The predefined or extension variables of the given name, or null when there is none.
   */
  @Nullable
  public static Iterator<? extends PsiVariable> resolvePredefined(@NotNull PsiElement context, @NotNull String name) {
    if (SYSTEM_PROPERTIES.equals(name)) {
      return Collections.singleton(new JspImplicitVariableImpl(context, SYSTEM_PROPERTIES, "java.util.Properties", null)).iterator();
    }
    if (SYSTEM_ENVIRONMENT.equals(name)) {
      return Collections.singleton(new JspImplicitVariableImpl(context, SYSTEM_ENVIRONMENT, CommonClassNames.JAVA_UTIL_MAP, null)).iterator();
    }
    List<PsiVariable> found = new ArrayList<>();
    for (PsiVariable variable : getExtensionVariables(context)) {
      if (name.equals(variable.getName())) found.add(variable);
    }
    return found.isEmpty() ? null : found.iterator();
  }

  private static List<PsiVariable> getExtensionVariables(@NotNull PsiElement context) {
    List<PsiVariable> result = new ArrayList<>();
    for (SpringElContextsExtension extension : SpringElContextsExtension.EP_NAME.getExtensionList()) {
      result.addAll(extension.getContextVariables(context));
    }
    return result;
  }
}
