// Stand-in for the host IDE's ELImplicitVariable: an implicit EL variable with a type and a declaration to navigate to.
package com.intellij.psi.impl.source.jsp;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.light.LightVariableBase;
import com.intellij.psi.jsp.JspImplicitVariable;

public class ELImplicitVariable extends LightVariableBase implements JspImplicitVariable {
  private final PsiElement myDeclaration;
  private final PsiElement myContext;

  public ELImplicitVariable(PsiElement scope, String name, PsiType type, PsiElement declaration) {
    super(null, name, type, scope);
    myContext = scope;
    myDeclaration = declaration;
  }

  public ELImplicitVariable(PsiElement scope, String name, String type, PsiElement declaration) {
    super(name, type, scope);
    myContext = scope;
    myDeclaration = declaration;
  }

  @Override
  public PsiElement getDeclaration() {
    return myDeclaration;
  }

  @Override
  public PsiFile getDeclarationFile() {
    return myDeclaration == null ? null : myDeclaration.getContainingFile();
  }

  @Override
  public PsiElement getNavigationElement() {
    return myDeclaration != null ? myDeclaration : this;
  }

  /** Where the variable comes from, as shown beside it in lists; null when nothing is said. */
  public String getLocationString() {
    return null;
  }

  public PsiElement getContextElement() {
    return myContext;
  }
}
