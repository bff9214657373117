// Stand-in for the host IDE's PersistenceClassRole: the part a class plays in a persistence unit (the object it is mapped as).
package com.intellij.persistence.roles;

import com.intellij.persistence.model.PersistentObject;

public interface PersistenceClassRole {
  PersistenceClassRole[] EMPTY_ARRAY = new PersistenceClassRole[0];

  PersistentObject getPersistentObject();
}
