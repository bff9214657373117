// Stand-in for the host IDE's JPA Buddy OrmFramework: a persistence framework shown in the ORM view, with what its mapping supports and how it names things.
package com.intellij.jpa.jpb.model.orm.model

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import javax.swing.Icon

abstract class OrmFramework(
  val name: String,
  val languages: Set<String>,
  val allowedDbTypesForEntity: Set<DbType>,
  val features: MappingFeatures,
  val icon: Icon?,
  val naming: Naming,
) {
  /** What the framework's mapping can express. */
  data class MappingFeatures(
    val id: Boolean = true,
    val column: Boolean = true,
    val table: Boolean = true,
    val aggregateRef: Boolean = false,
    val manageColumns: Boolean = false,
  )

  /** The words the ORM view uses for the framework's things. */
  data class Naming(
    val entities: String,
    val aggregateRefSingular: String = "Reference",
    val aggregateRefPlural: String = "References",
  )

  override fun toString(): String = name
}
