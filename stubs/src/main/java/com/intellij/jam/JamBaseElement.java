// Stand-in for the host IDE's JamBaseElement: a JAM element over one annotated PSI member.
package com.intellij.jam;

import com.intellij.jam.model.common.CommonModelElement;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierListOwner;

import java.util.Objects;

public abstract class JamBaseElement<Psi extends PsiModifierListOwner> extends CommonModelElement.PsiBase implements JamElement {
  private final PsiElementRef<Psi> myPsiRef;

  protected JamBaseElement(PsiElementRef<Psi> ref) {
    myPsiRef = ref;
  }

  /** An element that the JAM engine makes for a PSI member (through its meta): over that member. */
  @SuppressWarnings("unchecked")
  protected JamBaseElement() {
    myPsiRef = (PsiElementRef<Psi>)com.intellij.jam.reflect.JamElementInstantiation.creatingRef();
  }

  @Override
  public Psi getPsiElement() {
    return myPsiRef.getPsiElement();
  }

  @Override
  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass() && Objects.equals(((JamBaseElement<?>)o).getPsiElement(), getPsiElement());
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(getPsiElement());
  }
}
