/*
 * Finds the data source ids for a JPA entity through the ORM unit it belongs to.
 */
package com.intellij.spring.data.jpa.orm

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.orm.provider.JpaOrmSearcher
import com.intellij.spring.data.utils.SpringDataOrmUtil

class SpringDataJpaOrmSearcher : JpaOrmSearcher() {
  override fun findAssociatedDataSourceId(ormEntity: OrmEntity): String? {
    // An entity with no ORM unit falls back to the base JpaOrmSearcher lookup.
    val ormUnit = findOrmUnitForEntity(ormEntity) ?: return super.findAssociatedDataSourceId(ormEntity)
    return findAssociatedDataSourceId(ormUnit)
  }

  fun findAssociatedDataSourceId(ormUnit: OrmUnit): String? {
    return SpringDataOrmUtil.getAssociatedDataSourceIds(ormUnit)
  }
}
