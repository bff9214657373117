/*
 * Supplies the tool-window node used to show each entity in a unit of this framework.
 */
package com.intellij.spring.data.jdbc.orm

import com.intellij.jpa.jpb.model.orm.ep.OrmNodeProvider
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.orm.toolwindow.node.DefaultOrmEntityNode
import com.intellij.openapi.project.Project
import com.intellij.spring.data.jdbc.orm.node.SpringDataJdbcOrmEntityNode

internal class SpringDataJdbcOrmNodeProvider : AbstractSpringDataJdbcOrmProvider, OrmNodeProvider {
  /**
   * Passes itself to the node so that the node keeps a reference to the provider that created it.
   */
  override fun createEntityNode(project: Project, unit: OrmUnit, entity: OrmEntity): DefaultOrmEntityNode =
    SpringDataJdbcOrmEntityNode(project, unit, entity, this)
}
