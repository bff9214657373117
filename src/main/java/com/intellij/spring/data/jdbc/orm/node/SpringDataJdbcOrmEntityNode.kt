package com.intellij.spring.data.jdbc.orm.node

import com.intellij.jpa.jpb.model.orm.ep.OrmNodeProvider
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.orm.toolwindow.node.DefaultOrmEntityNode
import com.intellij.openapi.project.Project
import com.intellij.spring.data.jdbc.orm.model.SpringDataJdbcOrmEntityAttribute

/**
 * The ORM view's node of a Spring Data JDBC entity: its references to other aggregates are shown apart from its
 * columns, after them.
 */
class SpringDataJdbcOrmEntityNode(project: Project, unit: OrmUnit, entity: OrmEntity, val provider: OrmNodeProvider)
  : DefaultOrmEntityNode(project, unit, entity) {
  override val children
    get() = entity.attributes.sortedBy { (it as? SpringDataJdbcOrmEntityAttribute)?.isAggregateReference == true }
}
