// Stand-in for the host IDE's JspImplicitVariableWithCustomResolve: an implicit EL variable that resolves the names under it itself.
package com.intellij.psi.impl.source.jsp.el.impl;

import com.intellij.psi.jsp.el.ELExpression;

public interface JspImplicitVariableWithCustomResolve {
  /** Hands the elements below the variable to the processor; false when the processor stopped the walk. */
  boolean process(ELExpression element, ELElementProcessor processor);
}
