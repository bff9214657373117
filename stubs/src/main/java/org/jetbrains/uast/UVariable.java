// Stand-in for the host IDE's UVariable: the UAST view of a variable (field, parameter, local).
package org.jetbrains.uast;

import com.intellij.psi.PsiVariable;

public interface UVariable extends UDeclaration, PsiVariable {
  @Override
  PsiVariable getJavaPsi();
}
