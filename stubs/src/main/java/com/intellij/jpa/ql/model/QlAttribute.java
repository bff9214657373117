// Stand-in for the host IDE's QlAttribute: an attribute of a query model entity, with what its components (single value, map key or value) lead to.
package com.intellij.jpa.ql.model;

public abstract class QlAttribute extends QlElement {
  /** The parts of an attribute's value: the value itself, or a map's key or value. */
  public enum ComponentType {
    SINGLE, KEY, VALUE
  }

  /** What a component is: a plain value, an entity or an embeddable. */
  public enum ComponentTarget {
    VALUE, ENTITY, EMBEDDABLE
  }

  public abstract ComponentTarget getComponentTarget(ComponentType component);

  public abstract QlElement getComponentValue(ComponentType component);
}
