// Stand-in for the host IDE's UMethod: the UAST view of a method or constructor.
package org.jetbrains.uast;

import com.intellij.psi.PsiMethod;

public interface UMethod extends UDeclaration, PsiMethod {
  @Override
  PsiMethod getJavaPsi();
}
