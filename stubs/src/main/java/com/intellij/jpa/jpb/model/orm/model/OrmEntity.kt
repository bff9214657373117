// Stand-in for the host IDE's JPA Buddy OrmEntity: an entity of an ORM unit: its class, name, attributes and parent entity.
package com.intellij.jpa.jpb.model.orm.model

import com.intellij.psi.PsiClass
import com.intellij.psi.SmartPsiElementPointer

abstract class OrmEntity {
  abstract val name: String

  abstract val classPsiPointer: SmartPsiElementPointer<PsiClass>?

  abstract val attributes: List<OrmEntityAttribute>

  /** The entity this one extends, or null. */
  open val parent: OrmEntity?
    get() = null

  /** The unit the entity belongs to, or null when it stands alone. */
  open val unit: OrmUnit?
    get() = null

  override fun toString(): String = name
}
