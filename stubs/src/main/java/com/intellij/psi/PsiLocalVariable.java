// Stand-in for the host IDE's PsiLocalVariable: a variable declared in a code block.
package com.intellij.psi;

public interface PsiLocalVariable extends PsiVariable {
}
