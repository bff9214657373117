// Stand-in for the host IDE's MethodSignature: a method's name with its parameter types.
package com.intellij.psi.util;

import com.intellij.psi.PsiType;

public final class MethodSignature {
  private final String myName;
  private final PsiType[] myParameterTypes;

  public MethodSignature(String name, PsiType[] parameterTypes) {
    myName = name;
    myParameterTypes = parameterTypes.clone();
  }

  public String getName() {
    return myName;
  }

  public PsiType[] getParameterTypes() {
    return myParameterTypes.clone();
  }
}
