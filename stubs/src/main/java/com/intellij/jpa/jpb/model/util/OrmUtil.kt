// Stand-in for the host IDE's JPA Buddy OrmUtil: finds the ORM entity of a class for a framework, through the frameworks' entity providers.
package com.intellij.jpa.jpb.model.util

import com.intellij.jpa.jpb.model.orm.ep.OrmEntityProvider
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.psi.PsiClass

object OrmUtil {
  /** The entity the framework's entity providers find for the class, or null. */
  @JvmStatic
  fun getOrmEntityForPsiClass(framework: OrmFramework, psiClass: PsiClass): OrmEntity? =
    OrmEntityProvider.EP_NAME.extensionList.asSequence()
      .filter { it.framework == framework }
      .firstNotNullOfOrNull { it.findEntity(psiClass) }

  /** The id of the data source the entity is stored in, or null when none is known. */
  @JvmStatic
  fun getAssociatedDataStore(entity: OrmEntity): String? = entity.unit?.dataSourceId
}
