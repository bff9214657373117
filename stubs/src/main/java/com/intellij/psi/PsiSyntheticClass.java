// Stand-in for the host IDE's PsiSyntheticClass: a class that the compiler (or a framework) makes, not the source.
package com.intellij.psi;

public interface PsiSyntheticClass extends PsiClass {
}
