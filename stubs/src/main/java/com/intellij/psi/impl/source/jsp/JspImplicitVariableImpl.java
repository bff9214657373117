// Stand-in for the host IDE's JspImplicitVariableImpl: an implicit variable typed by a class name.
package com.intellij.psi.impl.source.jsp;

import com.intellij.psi.PsiElement;

public class JspImplicitVariableImpl extends ELImplicitVariable {
  public JspImplicitVariableImpl(PsiElement context, String name, String type, PsiElement declaration) {
    super(context, name, type, declaration);
  }

  public JspImplicitVariableImpl(PsiElement context, String name, com.intellij.psi.PsiType type, PsiElement declaration) {
    super(context, name, type, declaration);
  }
}
