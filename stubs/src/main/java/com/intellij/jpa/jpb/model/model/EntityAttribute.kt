// Stand-in for the host IDE's JPA Buddy EntityAttribute: an attribute of an entity model: type, column, association.
package com.intellij.jpa.jpb.model.model

interface EntityAttribute {
  /** How the attribute is mapped: to a column of a value type, or as an association. */
  enum class MappingType {
    DATATYPE, ASSOCIATION, EMBEDDED
  }

  enum class Cardinality {
    ONE_TO_ONE, ONE_TO_MANY, MANY_TO_ONE, MANY_TO_MANY
  }

  val name: String?

  val type: Datatype?

  val isId: Boolean
}
