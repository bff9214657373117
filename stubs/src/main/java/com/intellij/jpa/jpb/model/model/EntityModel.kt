// Stand-in for the host IDE's JPA Buddy EntityModel: an entity model whose parts are set one by one.
package com.intellij.jpa.jpb.model.model

import com.intellij.openapi.module.Module

open class EntityModel : Entity {
  override var name: String? = null
  override var table: String? = null
  var className: String? = null
  var packageName: String? = null
  override var module: Module? = null
  override var parent: Entity? = null
  override var attributes: List<EntityAttribute> = emptyList()

  override val fqn: String?
    get() = className?.let { if (packageName.isNullOrEmpty()) it else "$packageName.$it" }

  override fun toString(): String = "Entity $name"
}
