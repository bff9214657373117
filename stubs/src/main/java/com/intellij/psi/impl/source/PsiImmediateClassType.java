// Stand-in for the host IDE's PsiImmediateClassType: the class type of a known class, with given type arguments.
package com.intellij.psi.impl.source;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiType;

import java.util.Arrays;
import java.util.stream.Collectors;

public class PsiImmediateClassType extends PsiClassType {
  private final PsiClass myClass;
  private final PsiType[] myParameters;

  public PsiImmediateClassType(PsiClass aClass, PsiType... parameters) {
    myClass = aClass;
    myParameters = parameters == null ? PsiType.EMPTY_ARRAY : parameters;
  }

  @Override
  public PsiClass resolve() {
    return myClass;
  }

  @Override
  public PsiType[] getParameters() {
    return myParameters.clone();
  }

  @Override
  public String getPresentableText() {
    return myClass.getName() + arguments(false);
  }

  @Override
  public String getCanonicalText() {
    String name = myClass.getQualifiedName();
    return (name != null ? name : myClass.getName()) + arguments(true);
  }

  private String arguments(boolean canonical) {
    if (myParameters.length == 0) return "";
    return Arrays.stream(myParameters).map(type -> canonical ? type.getCanonicalText() : type.getPresentableText())
      .collect(Collectors.joining(", ", "<", ">"));
  }

  /** The class's own super types (its type arguments are not put into them). */
  @Override
  public PsiType[] getSuperTypes() {
    return myClass.getSuperTypes();
  }
}
