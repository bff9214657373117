// Stand-in for the host IDE's PersistentEntity: a JPA entity, with its entity name.
package com.intellij.persistence.model;

import com.intellij.util.xml.GenericValue;

public interface PersistentEntity extends PersistentObject {
  GenericValue<String> getName();
}
