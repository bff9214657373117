// Stand-in for the host IDE's PsiRecursiveElementVisitor: a visitor that goes down to every child of what it visits.
package com.intellij.psi;

public abstract class PsiRecursiveElementVisitor extends PsiElementVisitor {
  @Override
  public void visitElement(PsiElement element) {
    for (PsiElement child : element.getChildren()) child.accept(this);
  }
}
