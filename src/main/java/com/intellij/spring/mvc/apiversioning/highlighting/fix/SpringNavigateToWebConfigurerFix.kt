/*
 * Quick fix that opens the first `configureApiVersioning` method found in the problem element's
 * module. Pairs without a method are skipped. When there is none, or the method cannot be
 * navigated to, nothing happens. The true argument asks the editor to take focus.
 */
package com.intellij.spring.mvc.apiversioning.highlighting.fix

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable
import com.intellij.spring.mvc.SpringMvcBundle
import com.intellij.spring.mvc.apiversioning.SpringProgrammaticVersioningConfigSearcher

/**
 * Shows the `configureApiVersioning` method of the module's web configurer, where API versioning is to be configured.
 */
class SpringNavigateToWebConfigurerFix : LocalQuickFix {
  override fun getFamilyName(): String = SpringMvcBundle.message("mvc.inspection.api.versioning.navigate.to.configurer")

  override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
    val module = ModuleUtilCore.findModuleForPsiElement(descriptor.psiElement ?: return) ?: return
    // Skips pairs whose second element is null, which are configurers without the method.
    val target = SpringProgrammaticVersioningConfigSearcher.getInstance(project).getConfigureApiVersioningMethods(module)
      .firstNotNullOfOrNull { it.second } ?: return
    (target as? Navigatable)?.navigate(true)
  }
}
