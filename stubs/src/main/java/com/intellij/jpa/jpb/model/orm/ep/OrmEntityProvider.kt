// Stand-in for the host IDE's JPA Buddy entity providers: tell which classes are entities of a framework, and make their ORM entities.
package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiClass

interface OrmEntityProvider {
  /** The framework whose entities the provider knows. */
  val framework: OrmFramework

  /** The entity of the class, or null when the class is not one of the framework's entities. */
  fun findEntity(psiClass: PsiClass): OrmEntity?

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<OrmEntityProvider> = ExtensionPointName.create("com.intellij.jpa.jpb.ormEntityProvider")
  }
}
