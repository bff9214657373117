// Stand-in for the host IDE's JspElVariablesProvider: knows the EL variables a JSP declares; its type provider turns a declared type into a PSI type.
package com.intellij.psi.impl.source.jsp.el.impl;

import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;

import java.util.function.BiFunction;

public abstract class JspElVariablesProvider {
  /** The type written in a variable declaration (a class name), as a type seen from the context element. */
  public static final BiFunction<PsiElement, String, PsiType> DEFAULT_JSP_VAR_TYPE_PROVIDER =
    (context, typeText) -> JavaPsiFacade.getElementFactory(context.getProject()).createTypeFromText(typeText, context);
}
