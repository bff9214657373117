// Stand-in for the host IDE's JPA Buddy OrmUtil: finds the ORM entity of a class for a framework, through the frameworks' entity providers, and the data source it is stored in.
package com.intellij.jpa.jpb.model.util

import com.intellij.database.dataSource.DdlDataSource
import com.intellij.jpa.jpb.model.orm.ep.OrmEntityProvider
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.orm.provider.JpaOrmSearcher
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiClass

object OrmUtil {
  /** The entity the framework's entity providers find for the class, or null. */
  @JvmStatic
  fun getOrmEntityForPsiClass(framework: OrmFramework, psiClass: PsiClass): OrmEntity? =
    OrmEntityProvider.EP_NAME.extensionList.asSequence()
      .filter { it.framework == framework }
      .firstNotNullOfOrNull { it.findEntity(psiClass) }

  /** The id of the data source the entity is stored in, as the first ORM searcher that knows tells; null when none does. */
  @JvmStatic
  fun getAssociatedDataStore(entity: OrmEntity): String? =
    JpaOrmSearcher.EP_NAME.extensionList.firstNotNullOfOrNull { it.findAssociatedDataSourceId(entity) }

  /** The unit of the entity's module and framework, stored in the project's data source (if it has one); null for no framework. */
  @JvmStatic
  fun getModuleUnit(entity: OrmEntity): OrmUnit? {
    val psiClass = entity.classPsiPointer?.element ?: return null
    val framework = OrmEntityProvider.EP_NAME.extensionList.firstOrNull { it.findEntity(psiClass) != null }?.framework ?: return null
    val module = ModuleUtilCore.findModuleForPsiElement(psiClass)
    return OrmUnit(module?.name ?: framework.name, framework, module, DdlDataSource.getInstance(psiClass.project)?.let { DdlDataSource.ID })
  }
}
