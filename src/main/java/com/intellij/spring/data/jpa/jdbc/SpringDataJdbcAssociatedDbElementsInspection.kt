/*
 * Reports data-source-related annotation references on Spring Data JDBC entity classes and their
 * members. buildVisitor only builds the UAST visitor when the file's module passes
 * hasSpringDataJdbcSupport, so checkClass runs only in such modules. checkClass resolves the ORM
 * entity, picks one severity for it, then runs the same annotation check over the class, its
 * fields and its methods, collecting every finding in one shared holder.
 */
package com.intellij.spring.data.jpa.jdbc

import com.intellij.codeInspection.AbstractBaseUastLocalInspectionTool
import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.jpa.ORMReferencesUtil
import com.intellij.jpa.highlighting.JpaInspectionUtil
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.jpa.jpb.model.util.module
import com.intellij.openapi.application.ApplicationManager
import com.intellij.psi.PsiElementVisitor
import com.intellij.spring.data.jdbc.hasSpringDataJdbcSupport
import com.intellij.spring.data.jdbc.orm.SpringDataJdbcOrmFramework
import org.jetbrains.uast.UClass

class SpringDataJdbcAssociatedDbElementsInspection : AbstractBaseUastLocalInspectionTool() {
  override fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean): PsiElementVisitor {
    // A file with no module, or whose module fails the support check, gets the empty visitor and
    // is never inspected.
    return holder.file.module()?.takeIf { hasSpringDataJdbcSupport(it) }?.let {
      super.buildVisitor(holder, isOnTheFly)
    } ?: PsiElementVisitor.EMPTY_VISITOR
  }


  override fun checkClass(aClass: UClass, manager: InspectionManager, isOnTheFly: Boolean): Array<ProblemDescriptor>? {
    // Returning null reports nothing when there is no target class, or when that class is not a
    // Spring Data JDBC ORM entity.
    val psiClass = ORMReferencesUtil.getTargetClass(aClass) ?: return null
    val entity = OrmUtil.getOrmEntityForPsiClass(SpringDataJdbcOrmFramework, psiClass) ?: return null
    val holder = ProblemsHolder(manager, psiClass.containingFile, isOnTheFly)
    // An entity with an associated data store gets errors; otherwise findings are shown like
    // unused symbols, or as warnings in unit test mode.
    val highlightType = when {
      OrmUtil.getAssociatedDataStore(entity) != null -> ProblemHighlightType.GENERIC_ERROR
      ApplicationManager.getApplication().isUnitTestMode -> ProblemHighlightType.WARNING
      else -> ProblemHighlightType.LIKE_UNUSED_SYMBOL
    }
    JpaInspectionUtil.checkMemberAnnotations(aClass, holder, ORMReferencesUtil.DataSourceRelatedReference::class.java, highlightType)

    // Fields and methods use the same reference type and severity as the class.
    aClass.fields.forEach { field ->
      JpaInspectionUtil.checkMemberAnnotations(field, holder, ORMReferencesUtil.DataSourceRelatedReference::class.java, highlightType)
    }
    aClass.methods.forEach { method ->
      JpaInspectionUtil.checkMemberAnnotations(method, holder, ORMReferencesUtil.DataSourceRelatedReference::class.java, highlightType)
    }
    return holder.resultsArray
  }
}
