// Stand-in for the host IDE's JPA Buddy Entity: the model of an entity class: name, table, attributes, parent.
package com.intellij.jpa.jpb.model.model

import com.intellij.openapi.module.Module

interface Entity : Datatype {
  val name: String?

  val table: String?

  val attributes: List<EntityAttribute>

  val parent: Entity?

  val module: Module?
}
