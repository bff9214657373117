// Stand-in for the host IDE's UMethod: the UAST view of a method or constructor.
package org.jetbrains.uast;

import com.intellij.psi.PsiMethod;

public interface UMethod extends UDeclaration, PsiMethod {
  @Override
  PsiMethod getJavaPsi();

  /** The UAST views of the method's parameters, in order. */
  default java.util.List<UParameter> getUastParameters() {
    java.util.List<UParameter> result = new java.util.ArrayList<>();
    for (com.intellij.psi.PsiParameter parameter : getJavaPsi().getParameterList().getParameters()) {
      if (JavaUastConverter.convert(parameter) instanceof UParameter uParameter) result.add(uParameter);
    }
    return result;
  }

  /** The UAST of the method's body; null when it has none. */
  default UExpression getUastBody() {
    return JavaUastConverter.convert(getJavaPsi().getBody()) instanceof UExpression body ? body : null;
  }
}
