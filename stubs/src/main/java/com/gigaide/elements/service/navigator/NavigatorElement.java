// Stand-in for the host's NavigatorElement: offers navigation targets for the PSI elements (plain or
// roled) that it accepts.
package com.gigaide.elements.service.navigator;

import com.gigaide.elements.psi.RoledPsiElement;
import com.intellij.psi.PsiElement;

import javax.swing.Icon;

public interface NavigatorElement {
  boolean accept(PsiElement psiElement);

  boolean accept(RoledPsiElement roled);

  Navigator.NavigatorSupplier navigator(PsiElement psiElement);

  Navigator.NavigatorSupplier navigator(RoledPsiElement roled);

  boolean shouldAct();

  String title();

  String tip();

  Icon icon();
}
