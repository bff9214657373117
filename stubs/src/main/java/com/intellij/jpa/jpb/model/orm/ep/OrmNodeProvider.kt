// Stand-in for the host IDE's JPA Buddy OrmNodeProvider: makes the ORM view's node of an entity.
package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.orm.toolwindow.node.DefaultOrmEntityNode
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

interface OrmNodeProvider {
  fun createEntityNode(project: Project, unit: OrmUnit, entity: OrmEntity): DefaultOrmEntityNode

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<OrmNodeProvider> = ExtensionPointName.create("com.intellij.jpa.jpb.ormNodeProvider")
  }
}
