// Stand-in for the host IDE's PsiClassReferenceType: the class type written by a reference in code, resolved through it.
package com.intellij.psi.impl.source;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiType;

public class PsiClassReferenceType extends PsiClassType {
  private final PsiJavaCodeReferenceElement myReference;

  public PsiClassReferenceType(PsiJavaCodeReferenceElement reference) {
    myReference = reference;
  }

  public PsiJavaCodeReferenceElement getReference() {
    return myReference;
  }

  @Override
  public PsiClass resolve() {
    return myReference.resolve() instanceof PsiClass aClass ? aClass : null;
  }

  /** The name as written, without qualifier and type arguments. */
  public String getName() {
    return myReference.getReferenceName();
  }

  @Override
  public PsiType[] getParameters() {
    return PsiType.EMPTY_ARRAY;
  }

  @Override
  public String getPresentableText() {
    return getName();
  }

  @Override
  public String getCanonicalText() {
    PsiClass aClass = resolve();
    return aClass != null && aClass.getQualifiedName() != null ? aClass.getQualifiedName() : myReference.getText();
  }

  @Override
  public PsiType[] getSuperTypes() {
    PsiClass aClass = resolve();
    return aClass == null ? PsiType.EMPTY_ARRAY : aClass.getSuperTypes();
  }
}
