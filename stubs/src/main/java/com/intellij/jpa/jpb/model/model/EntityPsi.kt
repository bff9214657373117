// Stand-in for the host IDE's JPA Buddy EntityPsi: the entity model read from an entity class's source: its id attribute.
package com.intellij.jpa.jpb.model.model

import com.intellij.psi.PsiClass
import com.intellij.psi.PsiField
import com.intellij.psi.PsiModifier

class EntityPsi private constructor(val psiClass: PsiClass) {
  /** The attribute annotated as the id (in the class or a superclass), or null. */
  val idAttributeOrNull: EntityAttribute?
    get() {
      var c: PsiClass? = psiClass
      while (c != null) {
        for (field in c.fields) {
          if (!field.hasModifierProperty(PsiModifier.STATIC) && ID_ANNOTATIONS.any { field.hasAnnotation(it) }) return attributeOf(field)
        }
        c = c.superClass
      }
      return null
    }

  /** The id attribute; fails when the class has none. */
  val idAttribute: EntityAttribute
    get() = idAttributeOrNull ?: throw IllegalStateException("${psiClass.qualifiedName} has no id attribute")

  private fun attributeOf(field: PsiField): EntityAttribute {
    val typeName = field.type?.canonicalText
    val model = EntityAttributeModel()
    model.name = field.name
    model.isId = true
    model.type = typeName?.let { Datatypes.BasicDatatype.getInstanceStrict(it) ?: UnknownDatatype(it) }
    return model
  }

  companion object {
    private val ID_ANNOTATIONS = listOf("jakarta.persistence.Id", "javax.persistence.Id", "jakarta.persistence.EmbeddedId",
                                        "javax.persistence.EmbeddedId", "org.springframework.data.annotation.Id")

    @JvmStatic
    fun getInstance(psiClass: PsiClass): EntityPsi = EntityPsi(psiClass)
  }
}
