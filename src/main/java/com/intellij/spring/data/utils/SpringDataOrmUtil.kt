package com.intellij.spring.data.utils

import com.intellij.jpa.jpb.model.orm.model.OrmUnit

/**
 * The data sources of Spring Data ORM units.
 */
object SpringDataOrmUtil {
  /** The id of the data source the unit's entities are stored in, or null when none is known. */
  @JvmStatic
  fun getAssociatedDataSourceIds(ormUnit: OrmUnit): String? = ormUnit.dataSourceId
}
