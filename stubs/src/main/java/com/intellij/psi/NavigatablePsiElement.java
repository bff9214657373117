// Stand-in for the host IDE's NavigatablePsiElement: a PSI element that the IDE can navigate to.
package com.intellij.psi;

import com.intellij.pom.Navigatable;

public interface NavigatablePsiElement extends PsiElement, Navigatable {
}
