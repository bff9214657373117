// Stand-in for the host IDE's JpaOrmSearcher: finds the ORM unit of an entity and the data source it is stored in.
package com.intellij.jpa.orm.provider

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.openapi.extensions.ExtensionPointName

open class JpaOrmSearcher {
  /** The id of the data source of the entity's unit, or null. */
  open fun findAssociatedDataSourceId(ormEntity: OrmEntity): String? = findOrmUnitForEntity(ormEntity)?.dataSourceId

  /** The unit the entity belongs to: its own, else the one of its module; null when it has none. */
  fun findOrmUnitForEntity(ormEntity: OrmEntity): OrmUnit? = ormEntity.unit ?: OrmUtil.getModuleUnit(ormEntity)

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<JpaOrmSearcher> = ExtensionPointName.create("com.intellij.jpa.ormSearcher")
  }
}
