// Stand-in for the host IDE's UClass: the UAST view of a class.
package org.jetbrains.uast;

import com.intellij.psi.PsiClass;

public interface UClass extends UDeclaration, PsiClass {
  @Override
  PsiClass getJavaPsi();

  @Override
  UMethod[] getMethods();
}
