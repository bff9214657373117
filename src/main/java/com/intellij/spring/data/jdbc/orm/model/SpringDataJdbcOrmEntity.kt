package com.intellij.spring.data.jdbc.orm.model

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiModifier
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.createSmartPointer

/**
 * A Spring Data JDBC entity: a class mapped to a table, whose attributes are its fields that are neither static
 * nor transient. Its parent is the entity its superclass is, if any.
 */
class SpringDataJdbcOrmEntity(psiClass: PsiClass) : OrmEntity() {
  override val name: String = psiClass.name ?: ""

  override val classPsiPointer: SmartPsiElementPointer<PsiClass> = psiClass.createSmartPointer()

  override val attributes: List<OrmEntityAttribute> by lazy {
    val psi = classPsiPointer.element ?: return@lazy emptyList()
    psi.fields
      .filter { !it.hasModifierProperty(PsiModifier.STATIC) && !it.hasModifierProperty(PsiModifier.TRANSIENT) }
      .filter { !it.hasAnnotation(TRANSIENT_ANNOTATION) }
      .map { SpringDataJdbcOrmEntityAttribute(it) }
  }

  override val parent: OrmEntity?
    get() = classPsiPointer.element?.superClass?.takeIf { isEntity(it) }?.let { SpringDataJdbcOrmEntity(it) }

  companion object {
    private const val TRANSIENT_ANNOTATION = "org.springframework.data.annotation.Transient"
    private const val TABLE_ANNOTATION = "org.springframework.data.relational.core.mapping.Table"
    private const val ID_ANNOTATION = "org.springframework.data.annotation.Id"

    /** Whether the class is a Spring Data JDBC entity: mapped to a table, or with an id field. */
    @JvmStatic
    fun isEntity(psiClass: PsiClass): Boolean =
      psiClass.hasAnnotation(TABLE_ANNOTATION) || psiClass.fields.any { it.hasAnnotation(ID_ANNOTATION) }
  }
}
