// Stand-in for the host's RoledPsiNode: an element view node that shows one roled PSI element.
package com.gigaide.elements.service.view;

import com.gigaide.elements.psi.RoledPsiElement;

public class RoledPsiNode implements ElementNode {
  private final RoledPsiElement myRoled;

  public RoledPsiNode(RoledPsiElement roled) {
    myRoled = roled;
  }

  public RoledPsiElement getRoled() {
    return myRoled;
  }
}
