/*
 * Registers Spring Data JDBC as an ORM framework for Java and Kotlin over relational database
 * types. It enables ID and aggregate-reference mapping and column management, and leaves column
 * and table mapping off.
 */
package com.intellij.spring.data.jdbc.orm

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.SpringDataOrmFramework
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.data.utils.SpringDataBundle

internal object SpringDataJdbcOrmFramework : OrmFramework(
  name = "Spring Data JDBC",
  languages = setOf("JAVA", "kotlin"),
  allowedDbTypesForEntity = DbType.RELATIONAL_DB_TYPES,
  features = MappingFeatures(
    id = true,
    column = false,
    table = false,
    aggregateRef = true,
    manageColumns = true,
  ),
  icon = SpringApiIcons.SpringData,
  naming = Naming(entities = SpringDataBundle.message("spring.data.jdbc.entities"),
                  aggregateRefSingular = "Single",
                  aggregateRefPlural = "MappedCollection")
), SpringDataOrmFramework
