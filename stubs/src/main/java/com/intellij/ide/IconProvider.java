// Stand-in for the host IDE's IconProvider: an extension (com.intellij.iconProvider) that gives PSI elements their icons.
package com.intellij.ide;

import com.intellij.psi.PsiElement;

import javax.swing.Icon;

public abstract class IconProvider {
  /** The element's icon; null to leave it to other providers. */
  public abstract Icon getIcon(PsiElement element, int flags);
}
