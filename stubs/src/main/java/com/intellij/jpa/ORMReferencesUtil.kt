// Stand-in for the host IDE's ORMReferencesUtil: references from ORM annotations to database elements, and the class an annotated element maps.
package com.intellij.jpa

import com.intellij.database.dataSource.DdlDataSource
import com.intellij.jpa.jpb.model.orm.ep.OrmEntityProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmMappingProvider
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiField
import com.intellij.psi.PsiLiteralExpression
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceProvider
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UClass

object ORMReferencesUtil {
  /** A reference from an annotation attribute to a table, column or other element of a data source. */
  interface DataSourceRelatedReference : PsiReference

  /** The class a UAST class stands for, or null. */
  @JvmStatic
  fun getTargetClass(uClass: UClass?): PsiClass? = uClass?.javaPsi

  /**
   * The host's references in the annotations of ORM entities: a string that names the table the entity maps to, or
   * on a field the column the field maps to (as the mapping providers tell), refers to that element of the entity's
   * data source.
   */
  class DataSourceReferenceContributor : PsiReferenceContributor() {
    override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
      registrar.registerReferenceProvider(PlatformPatterns.psiElement(PsiLiteralExpression::class.java), object : PsiReferenceProvider() {
        override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
          val name = (element as PsiLiteralExpression).value as? String ?: return PsiReference.EMPTY_ARRAY
          if (PsiTreeUtil.getParentOfType(element, PsiAnnotation::class.java) == null) return PsiReference.EMPTY_ARRAY
          val owner = PsiTreeUtil.getParentOfType(element, PsiModifierListOwner::class.java)
          val psiClass = owner as? PsiClass ?: (owner as? PsiField)?.containingClass ?: return PsiReference.EMPTY_ARRAY
          val entity = OrmEntityProvider.EP_NAME.extensionList.firstNotNullOfOrNull { it.findEntity(psiClass) } ?: return PsiReference.EMPTY_ARRAY
          val mappings = OrmMappingProvider.EP_NAME.extensionList
          val table = mappings.firstOrNull()?.getTableName(entity)
          if (owner is PsiClass) {
            return if (table == name) arrayOf(DataSourceElementReference(element, entity, null)) else PsiReference.EMPTY_ARRAY
          }
          val attribute = entity.attributes.find { it.psiMemberPointer?.element == owner } ?: return PsiReference.EMPTY_ARRAY
          return if (mappings.any { it.getColumnName(attribute, entity) == name }) arrayOf(DataSourceElementReference(element, entity, table))
          else PsiReference.EMPTY_ARRAY
        }
      })
    }
  }

  /** A table (or a column of the given table) of the data source the entity is stored in. */
  private class DataSourceElementReference(literal: PsiLiteralExpression, private val entity: OrmEntity, private val table: String?)
    : PsiReferenceBase<PsiLiteralExpression>(literal), DataSourceRelatedReference {
    override fun resolve(): PsiElement? {
      if (OrmUtil.getAssociatedDataStore(entity) != DdlDataSource.ID) return null
      val dataSource = DdlDataSource.getInstance(element.project) ?: return null
      return if (table == null) dataSource.findTable(value) else dataSource.findTable(table)?.findColumn(value)
    }
  }
}
