// Stand-in for the host IDE's PsiElement: a node of the program structure tree of a file.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;

import javax.swing.Icon;

public interface PsiElement extends UserDataHolder {
  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  Project getProject();

  PsiManager getManager();

  PsiElement[] getChildren();

  PsiElement getParent();

  PsiElement getNextSibling();

  PsiElement getPrevSibling();

  PsiFile getContainingFile();

  TextRange getTextRange();

  int getTextOffset();

  String getText();

  boolean textMatches(CharSequence text);

  PsiElement getNavigationElement();

  boolean isValid();

  PsiReference[] getReferences();

  void accept(PsiElementVisitor visitor);

  Icon getIcon(int flags);
}
