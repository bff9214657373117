// Stand-in for the host IDE's ORMReferencesUtil: references from ORM annotations to database elements, and the class an annotated element maps.
package com.intellij.jpa

import com.intellij.psi.PsiClass
import com.intellij.psi.PsiReference
import org.jetbrains.uast.UClass

object ORMReferencesUtil {
  /** A reference from an annotation attribute to a table, column or other element of a data source. */
  interface DataSourceRelatedReference : PsiReference

  /** The class a UAST class stands for, or null. */
  @JvmStatic
  fun getTargetClass(uClass: UClass?): PsiClass? = uClass?.javaPsi
}
