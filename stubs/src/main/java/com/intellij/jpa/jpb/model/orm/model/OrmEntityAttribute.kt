// Stand-in for the host IDE's JPA Buddy OrmEntityAttribute: an attribute of an ORM entity: its member, type and association.
package com.intellij.jpa.jpb.model.orm.model

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.psi.PsiMember
import com.intellij.psi.SmartPsiElementPointer

abstract class OrmEntityAttribute {
  /** How many entities sit on each side of an association. */
  enum class AssociationCardinality {
    ONE_TO_ONE, ONE_TO_MANY, MANY_TO_ONE, MANY_TO_MANY
  }

  abstract val name: String

  abstract val psiMemberPointer: SmartPsiElementPointer<out PsiMember>?

  /** The declared type of the attribute. */
  abstract val typeFqn: Fqn

  open val isId: Boolean
    get() = false

  /** The cardinality when the attribute is an association, else null. */
  open val associationCardinality: AssociationCardinality?
    get() = null

  override fun toString(): String = name
}
