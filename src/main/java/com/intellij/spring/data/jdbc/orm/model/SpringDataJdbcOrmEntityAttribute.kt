package com.intellij.spring.data.jdbc.orm.model

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMember
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer

/**
 * A field of a Spring Data JDBC entity. A reference to another aggregate (AggregateReference) is an aggregate
 * reference; a field of an entity type is a one-to-one association, a collection of entities a one-to-many one.
 */
class SpringDataJdbcOrmEntityAttribute(field: PsiField) : OrmEntityAttribute() {
  override val name: String = field.name ?: ""

  override val psiMemberPointer: SmartPsiElementPointer<PsiMember> = SmartPointerManager.createPointer(field as PsiMember)

  override val typeFqn: Fqn = Fqn.ofFullName(field.type?.canonicalText ?: "java.lang.Object")

  override val isId: Boolean = field.hasAnnotation(ID_ANNOTATION)

  /** Whether the field refers to another aggregate by its id. */
  val isAggregateReference: Boolean = typeFqn.inner.fullName == AGGREGATE_REFERENCE

  override val associationCardinality: AssociationCardinality? = if (isAggregateReference) null else cardinalityOf(field)

  private fun cardinalityOf(field: PsiField): AssociationCardinality? {
    val type = field.type as? PsiClassType ?: return null
    val psiClass = type.resolve() ?: return null
    if (SpringDataJdbcOrmEntity.isEntity(psiClass)) return AssociationCardinality.ONE_TO_ONE
    if (typeFqn.inner.fullName in COLLECTIONS) {
      val element = (type.parameters.lastOrNull() as? PsiClassType)?.resolve() ?: return null
      if (SpringDataJdbcOrmEntity.isEntity(element)) return AssociationCardinality.ONE_TO_MANY
    }
    return null
  }

  companion object {
    private const val ID_ANNOTATION = "org.springframework.data.annotation.Id"
    private const val AGGREGATE_REFERENCE = "org.springframework.data.jdbc.core.mapping.AggregateReference"
    private val COLLECTIONS = setOf("java.util.List", "java.util.Set", "java.util.Collection", "java.util.Map")
  }
}
