// Stand-in for the host IDE's QlModel: the entities a query can name.
package com.intellij.jpa.ql.model;

public abstract class QlModel {
  public abstract QlEntity[] getEntities();

  /** The entity of that name, or null. */
  public QlEntity findEntity(String name) {
    for (QlEntity entity : getEntities()) {
      if (name.equals(entity.getPersistenceElementName())) return entity;
    }
    return null;
  }
}
