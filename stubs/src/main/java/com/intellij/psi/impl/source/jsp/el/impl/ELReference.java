// Stand-in for the host IDE's ELReference: the reference of an EL name to the context variable of that name; it offers the context's variables.
package com.intellij.psi.impl.source.jsp.el.impl;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.impl.source.jsp.el.ELContextProvider;
import com.intellij.psi.jsp.el.ELExpression;

public class ELReference extends PsiReferenceBase<ELExpression> {
  public ELReference(ELExpression element) {
    super(element, new TextRange(0, element.getText().length()));
  }

  public ELReference(ELExpression element, TextRange range) {
    super(element, range);
  }

  @Override
  public PsiElement resolve() {
    PsiVariable variable = ELResolveUtil.resolveContextVariable(myElement);
    if (variable == null) return null;
    PsiElement navigation = variable.getNavigationElement();
    return navigation != null ? navigation : variable;
  }

  /** Every variable of the context: what completion offers for the name. */
  @Override
  public Object[] getVariants() {
    ELContextProvider provider = ELResolveUtil.getContextProvider(myElement);
    java.util.Iterator<? extends PsiVariable> variables = provider == null ? null : provider.getTopLevelElVariables(null);
    java.util.List<Object> result = new java.util.ArrayList<>();
    while (variables != null && variables.hasNext()) result.add(variables.next());
    return result.toArray();
  }
}
