/*
 * Decides whether a source class may use a target class under Spring Modulith rules. It answers
 * allowed when the source has no module, the module lacks the Modulith library, the model has no
 * application modules, or no application module holds the target. Otherwise it defers to
 * verifyApiAccess.
 */
package com.intellij.spring.modulith

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtil
import com.intellij.psi.PsiClass
import com.intellij.spring.SpringClassAccessInfoProvider
import com.intellij.spring.SpringClassAccessInfoProvider.ACCESS_ALLOWED
import com.intellij.spring.SpringClassAccessInfoProvider.AccessInfo
import com.intellij.spring.modulith.model.SpringModulithModelService
import com.intellij.spring.modulith.verification.verifyApiAccess

class SpringModulithAccessInfoProvider : SpringClassAccessInfoProvider {
  override fun isApplicable(module: Module): Boolean = hasModulithLibrary(module)

  override fun getAccessInfo(source: PsiClass, target: PsiClass): AccessInfo {
    val module = ModuleUtil.findModuleForPsiElement(source) ?: return ACCESS_ALLOWED

    if (!hasModulithLibrary(module)) {
      return ACCESS_ALLOWED
    }

    val project = module.project
    val appModules = SpringModulithModelService.getInstance(project).getModel(module)

    if (appModules.isEmpty()) {
      return ACCESS_ALLOWED
    }

    val targetModule = appModules.firstOrNull { it.hasClass(target.qualifiedName ?: "") } ?: return ACCESS_ALLOWED
    // Only the verification's boolean is kept, paired with the id of the module that owns the
    // target.
    return AccessInfo(verifyApiAccess(source, target, appModules).isAccessAllowed, targetModule.id)
  }
}
