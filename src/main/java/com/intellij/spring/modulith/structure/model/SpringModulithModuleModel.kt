/*
 * Converts a parsed ApplicationModule into a flat snapshot that a logical structure view can show
 * and navigate. fromAppModule copies the scalar fields and turns dependencies and named interfaces
 * into plain strings, so the model holds no reference to the source ApplicationModule. Navigation
 * later resolves the base package through the project of the IDE module.
 */
package com.intellij.spring.modulith.structure.model

import com.intellij.openapi.module.Module
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiTarget
import com.intellij.psi.util.PsiUtilCore
import com.intellij.spring.modulith.isNestedModule
import com.intellij.spring.modulith.model.ApplicationModule
import com.intellij.spring.modulith.model.ModuleType

data class SpringModulithModuleModel(val id: String,
                                     val displayName: String,
                                     val basePackage: String,
                                     val allowedDependencies: List<String>?,
                                     val open: Boolean,
                                     val nested: Boolean,
                                     val namedInterfaces: List<Triple<String, String, List<String>>>,
                                     val module: Module) : PsiTarget {

  companion object {
    /**
     * allAppModules is used only for the nested check. A null allowedDependencies stays null
     * rather than becoming an empty list. Each named interface becomes a (name, basePackage,
     * types) triple.
     */
    fun fromAppModule(
      appModule: ApplicationModule,
      allAppModules: List<ApplicationModule>,
      module: Module
    ): SpringModulithModuleModel {
      return SpringModulithModuleModel(id = appModule.id,
                                       displayName = appModule.displayName,
                                       basePackage = appModule.basePackage,
                                       allowedDependencies = appModule.allowedDependencies?.map { it.id() },
                                       open = appModule.type == ModuleType.OPEN,
                                       nested = appModule.isNestedModule(allAppModules),
                                       namedInterfaces = appModule.namedInterfaces.map { Triple(it.name, it.basePackage, it.types) },
                                       module = module
      )
    }
  }

  override fun getNavigationElement(): PsiElement {
    // The package is looked up by its qualified name at call time. If nothing matches,
    // NULL_PSI_ELEMENT is returned, because the return type is non-null.
    val pp = JavaPsiFacade.getInstance(module.project).findPackage(basePackage)
    return pp ?: PsiUtilCore.NULL_PSI_ELEMENT
  }

  override fun isValid(): Boolean {
    return true
  }
}
