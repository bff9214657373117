// Stand-in for the host IDE's PsiCompiledElement: PSI of compiled code (class files) rather than of sources.
package com.intellij.psi;

public interface PsiCompiledElement extends PsiElement {
}
