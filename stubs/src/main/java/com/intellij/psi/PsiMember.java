// Stand-in for the host IDE's PsiMember: a class member (class, method, field).
package com.intellij.psi;

public interface PsiMember extends PsiModifierListOwner {
  PsiClass getContainingClass();

  String getName();
}
