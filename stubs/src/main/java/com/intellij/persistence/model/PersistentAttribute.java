// Stand-in for the host IDE's PersistentAttribute: a persistent field or property of a mapped class.
package com.intellij.persistence.model;

import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiType;
import com.intellij.util.xml.GenericValue;

public interface PersistentAttribute {
  GenericValue<String> getName();

  PsiType getPsiType();

  PsiMember getPsiMember();
}
