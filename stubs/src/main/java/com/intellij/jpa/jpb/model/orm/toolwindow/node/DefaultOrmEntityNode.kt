// Stand-in for the host IDE's JPA Buddy DefaultOrmEntityNode: the node of an entity in the ORM view, with a node per attribute.
package com.intellij.jpa.jpb.model.orm.toolwindow.node

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.openapi.project.Project

open class DefaultOrmEntityNode(val project: Project, val unit: OrmUnit, val entity: OrmEntity) {
  /** The text the view shows for the node. */
  open val presentableText: String
    get() = entity.name

  /** The attributes shown under the node. */
  open val children: List<OrmEntityAttribute>
    get() = entity.attributes

  override fun toString(): String = presentableText
}
