// Stand-in for the host IDE's QlEntity: an entity of a query model with its attributes.
package com.intellij.jpa.ql.model;

import java.util.List;

public abstract class QlEntity extends QlElement {
  public abstract List<QlAttribute> getAttributes();

  /** The attribute of that name, or null. */
  public QlAttribute findAttribute(String name) {
    for (QlAttribute attribute : getAttributes()) {
      if (name.equals(attribute.getPersistenceElementName())) return attribute;
    }
    return null;
  }
}
