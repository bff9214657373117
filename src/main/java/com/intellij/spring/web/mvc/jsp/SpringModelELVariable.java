package com.intellij.spring.web.mvc.jsp;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.source.jsp.ELImplicitVariable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A variable that a Spring MVC controller puts into the model, as the views (JSP EL) see it: its name, type and the
 * expression or method that declares it, in a variable scope such as {@code NESTED}.
 */
public class SpringModelELVariable extends ELImplicitVariable {
  private final String myVariableScope;

  public SpringModelELVariable(@NotNull PsiElement scope,
                               @NotNull String name,
                               @Nullable PsiType type,
                               @NotNull PsiElement declaration,
                               @NotNull String variableScope) {
    super(scope, name, type, declaration);
    myVariableScope = variableScope;
  }

  /**
   * The JSP scope the variable lives in (e.g. {@code NESTED}).
   */
  @NotNull
  public String getVariableScope() {
    return myVariableScope;
  }

  @Override
  public String getLocationString() {
    return "Spring Model";
  }
}
