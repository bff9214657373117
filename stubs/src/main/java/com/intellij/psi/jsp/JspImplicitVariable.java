// Stand-in for the host IDE's JspImplicitVariable: a variable an EL or JSP text sees without declaring it.
package com.intellij.psi.jsp;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiVariable;

public interface JspImplicitVariable extends PsiVariable {
  /** The element the variable stands for, where navigation goes; null when it has none. */
  PsiElement getDeclaration();

  PsiFile getDeclarationFile();
}
