// Stand-in for the host IDE's PersistentObject: a class mapped by JPA (entity, embeddable, mapped superclass).
package com.intellij.persistence.model;

import com.intellij.psi.PsiClass;
import com.intellij.util.xml.GenericValue;

public interface PersistentObject {
  GenericValue<PsiClass> getClazz();

  PersistentObjectModelHelper getObjectModelHelper();
}
