// Stand-in for the host's AbstractNavigatorElement: the base class of a plug-in's navigator elements; a
// roled element is handled through its PSI element unless the subclass handles roled elements itself.
package com.gigaide.elements.service.navigator;

import com.gigaide.elements.psi.RoledPsiElement;
import com.intellij.psi.PsiElement;

public abstract class AbstractNavigatorElement implements NavigatorElement {
  @Override
  public boolean accept(PsiElement psiElement) {
    return false;
  }

  @Override
  public boolean accept(RoledPsiElement roled) {
    return accept(roled.psi());
  }

  @Override
  public Navigator.NavigatorSupplier navigator(PsiElement psiElement) {
    return null;
  }

  @Override
  public Navigator.NavigatorSupplier navigator(RoledPsiElement roled) {
    return navigator(roled.psi());
  }

  @Override
  public boolean shouldAct() {
    return false;
  }
}
