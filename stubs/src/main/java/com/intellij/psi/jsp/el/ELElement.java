// Stand-in for the host IDE's ELElement: any element of an EL expression's tree.
package com.intellij.psi.jsp.el;

import com.intellij.psi.PsiElement;

public interface ELElement extends PsiElement {
}
