// Stand-in for the host IDE's TypedELExpression: an EL expression that knows its Java type.
package com.intellij.psi.impl.source.jsp.el.impl;

import com.intellij.psi.PsiType;
import com.intellij.psi.jsp.el.ELExpression;

public interface TypedELExpression extends ELExpression {
  PsiType getType();
}
