// Stand-in for the host IDE's JPA Buddy OrmMappingProvider: tells how a framework's entities map to database tables and columns.
package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.openapi.extensions.ExtensionPointName

interface OrmMappingProvider {
  fun getSchemaName(ormEntity: OrmEntity): String

  fun getTableName(ormEntity: OrmEntity): String

  fun getColumnName(ormAttribute: OrmEntityAttribute, ormEntity: OrmEntity?): String?

  fun findOrmAttributeForColumn(ormEntity: OrmEntity, columnName: String): OrmEntityAttribute?

  /** The entity as the model of the JPA tools, or null. */
  fun getEntityModel(ormEntity: OrmEntity): Entity?

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<OrmMappingProvider> = ExtensionPointName.create("com.intellij.jpa.jpb.ormMappingProvider")
  }
}
