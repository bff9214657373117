// Stand-in for the host IDE's ElLiteralCustomReferenceProvider: an extension (com.intellij.el.elLiteralCustomReferenceProvider) that gives references to string literals of EL expressions it accepts.
package com.intellij.psi.jsp.el;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiReference;

public interface ElLiteralCustomReferenceProvider {
  ExtensionPointName<ElLiteralCustomReferenceProvider> EP_NAME = ExtensionPointName.create("com.intellij.el.elLiteralCustomReferenceProvider");

  boolean accept(ELLiteralExpression literalExpression);

  PsiReference[] createReferences(ELLiteralExpression literalExpression);
}
