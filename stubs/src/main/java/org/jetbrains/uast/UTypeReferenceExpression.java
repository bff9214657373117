// Stand-in for the host IDE's UTypeReferenceExpression: the UAST view of a type written in code.
package org.jetbrains.uast;

import com.intellij.psi.PsiType;

public interface UTypeReferenceExpression extends UExpression {
  PsiType getType();
}
