// Stand-in for the host IDE's UastSmartPointer: keeps a UAST element across changes by a smart pointer to its source PSI.
package com.intellij.uast;

import com.intellij.psi.PsiElement;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;

import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UastContextKt;

public class UastSmartPointer<T extends UElement> {
  private final SmartPsiElementPointer<PsiElement> myPointer;
  private final Class<T> myClass;

  public UastSmartPointer(T uElement, Class<T> elementClass) {
    PsiElement source = uElement.getSourcePsi() != null ? uElement.getSourcePsi() : uElement.getJavaPsi();
    myPointer = SmartPointerManager.createPointer(source);
    myClass = elementClass;
  }

  /** The UAST element of the pointed PSI as it is now; null when it is gone or no longer of the class. */
  public T getElement() {
    PsiElement element = myPointer.getElement();
    return element == null ? null : UastContextKt.toUElement(element, myClass);
  }
}
