// Stand-in for the host IDE's UParameter: the UAST view of a method parameter.
package org.jetbrains.uast;

import com.intellij.psi.PsiParameter;

public interface UParameter extends UVariable, PsiParameter {
  @Override
  PsiParameter getJavaPsi();
}
