// Stand-in for the host IDE's parameter PSI: one parameter of a parsed method, lambda or catch clause.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.body.Parameter;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;

import java.util.Arrays;

public final class PsiParameterImpl extends JavaPsiVariable implements PsiParameter {
  private final Parameter myParameter;

  PsiParameterImpl(PsiJavaFileImpl file, PsiElement parent, Parameter parameter) {
    super(file, parent, parameter, parameter, parameter.getName(), parameter.getType(), null);
    myParameter = parameter;
  }

  boolean isVarArgs() {
    return myParameter.isVarArgs();
  }

  /** The written type (an array for varargs); for a lambda parameter without one, what the lambda's interface passes. */
  @Override
  public PsiType getType() {
    if (myParent instanceof JavaPsiCalls.Lambda lambda && getTypeElement() == null) {
      return lambda.parameterType(Arrays.asList(lambda.getParameters()).indexOf(this));
    }
    PsiType type = super.getType();
    return isVarArgs() ? new PsiArrayType(type) : type;
  }
}
