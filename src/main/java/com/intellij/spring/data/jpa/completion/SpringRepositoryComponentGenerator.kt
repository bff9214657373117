/*
 * Fills the "Spring Repository" template with a BASE_CLASS property: the base repository type
 * parameterized by the entity type and its id type. If either class is missing, or the base class
 * has no Fqn, the parent's properties are returned unchanged.
 */
package com.intellij.spring.data.jpa.completion

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.spring.model.actions.generate.SpringComponentGenerator
import java.util.Properties

internal class SpringRepositoryComponentGenerator(project: Project,
                                                  val baseRepositoryClass: PsiClass?,
                                                  val entityClass: PsiClass?) :
  SpringComponentGenerator(project, "Spring Repository") {

  override fun prepareTemplateProperties(fileName: String, directory: PsiDirectory, language: Language?): Properties {
    val properties = super.prepareTemplateProperties(fileName, directory, language)
    val baseClass = baseRepositoryClass
    val iterableType = entityClass
    if (baseClass == null || iterableType == null) return properties

    // The id type comes from the entity's id attribute. If no id attribute is found, the plain
    // name PK is used as the second type argument.
    val idClassName = iterableType.entityIdClass() ?: "PK"
    val typeInBool = Fqn.ofClass(baseClass)?.wrap(Fqn.ofClass(iterableType)!!, Fqn.ofFullName(idClassName)) ?: return properties

    properties.put("BASE_CLASS", typeInBool)
    return properties
  }

  private fun PsiClass.entityIdClass(): String? {
    return EntityPsi.getInstance(this).idAttributeOrNull
      ?.type
      ?.let {
        // Primitive id types are replaced by their boxed counterpart, because generic type
        // arguments cannot be primitive. Any other type passes through unchanged.
        Datatypes.BasicDatatype.PRIMITIVE_TO_BOXED[it] ?: it
      }
      ?.fqn
  }
}
