// Stand-in for the host IDE's JPA Buddy OrmUnit: a set of entities of one framework in one module, tied to a data source.
package com.intellij.jpa.jpb.model.orm.model

import com.intellij.openapi.module.Module

open class OrmUnit(
  val name: String,
  val framework: OrmFramework,
  val module: Module?,
  /** The id of the data source the unit's entities are stored in, or null when none is known. */
  val dataSourceId: String? = null,
) {
  override fun toString(): String = name
}
