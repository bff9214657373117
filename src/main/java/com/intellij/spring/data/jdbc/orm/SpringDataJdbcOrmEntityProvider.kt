package com.intellij.spring.data.jdbc.orm

import com.intellij.jpa.jpb.model.orm.ep.OrmEntityProvider
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.psi.PsiClass
import com.intellij.spring.data.jdbc.orm.model.SpringDataJdbcOrmEntity

/**
 * The Spring Data JDBC entities of the ORM view: classes mapped to a table or with an id field.
 */
internal class SpringDataJdbcOrmEntityProvider : OrmEntityProvider {
  override val framework: OrmFramework
    get() = SpringDataJdbcOrmFramework

  override fun findEntity(psiClass: PsiClass): OrmEntity? =
    if (SpringDataJdbcOrmEntity.isEntity(psiClass)) SpringDataJdbcOrmEntity(psiClass) else null
}
