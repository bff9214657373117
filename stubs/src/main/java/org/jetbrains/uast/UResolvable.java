// Stand-in for the host IDE's UResolvable: a UAST element that refers to a declaration it can resolve to.
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

public interface UResolvable {
  PsiElement resolve();
}
