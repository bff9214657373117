// Stand-in for the host IDE's UField: the UAST view of a field.
package org.jetbrains.uast;

import com.intellij.psi.PsiField;

public interface UField extends UVariable, PsiField {
  @Override
  PsiField getJavaPsi();
}
