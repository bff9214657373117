/*
 * Reports request mappings that declare a version attribute in a module with no API versioning
 * configuration. The base class calls checkInternal for each class and method. checkInternal
 * resolves the mapping, asks SpringApiVersioningModel for the module's configuration and, when
 * none exists, highlights the version attribute. The fix it offers depends on what
 * SpringProgrammaticVersioningConfigSearcher finds: adding configuration, or navigating to the web
 * configurer.
 */
package com.intellij.spring.mvc.apiversioning.highlighting

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.openapi.module.Module
import com.intellij.spring.mvc.SpringMvcBundle
import com.intellij.spring.mvc.apiversioning.SpringApiVersioningModel
import com.intellij.spring.mvc.apiversioning.SpringProgrammaticVersioningConfigSearcher
import com.intellij.spring.mvc.apiversioning.highlighting.fix.SpringConfigureApiVersioningFix
import com.intellij.spring.mvc.apiversioning.highlighting.fix.SpringNavigateToWebConfigurerFix
import org.jetbrains.uast.UDeclaration
import org.jetbrains.uast.UNamedExpression
import org.jetbrains.uast.getParentOfType

/**
 * @see com.intellij.spring.mvc.apiversioning.SpringProgrammaticVersioningConfigSearcher
 */
internal class SpringApiVersioningConfigurationInspection : SpringApiVersioningInspectionBase() {

  /**
   * Nothing is registered for a declaration without a mapping, for a mapping without a version, or
   * when the module already has a versioning configuration.
   */
  override fun checkInternal(uDeclaration: UDeclaration, module: Module, problemsHolder: ProblemsHolder) {
    val requestMapping = getRequestMapping(uDeclaration, module) ?: return
    if (requestMapping.version == null) {
      return
    }
    val project = module.project
    val configuration = SpringApiVersioningModel.getInstance(project).getApiVersioningConfiguration(module)
    if (configuration != null) {
      return
    }

    val versionAttributeExpression = getVersionAttributeExpression(requestMapping) ?: return
    // Walking up to the enclosing named expression widens the highlight from the bare value to the
    // whole attribute; strict = true keeps the search from matching the expression itself.
    val namedExpression = versionAttributeExpression.getParentOfType<UNamedExpression>(true) ?: return
    val versionAttributePsiElement = namedExpression.sourcePsi ?: return
    // Exactly one fix is offered: the add-configuration fix when nothing can be navigated to,
    // otherwise the navigation fix.
    val fixes: Array<LocalQuickFix> = if (canAddApiVersioningConfiguration(module)) {
      arrayOf(SpringConfigureApiVersioningFix())
    } else {
      arrayOf(SpringNavigateToWebConfigurerFix())
    }
    problemsHolder.registerProblem(versionAttributePsiElement, SpringMvcBundle.message("mvc.inspection.api.versioning.not.configured"),
                                   *fixes)
  }

  /**
   * True when no configurer was found or none of the found configurers has a method.
   */
  private fun canAddApiVersioningConfiguration(module: Module): Boolean {
    val project = module.project
    val configureApiVersioningMethods = SpringProgrammaticVersioningConfigSearcher.getInstance(project)
      .getConfigureApiVersioningMethods(module)
    // The second element of each pair is the configuring method. For example, two configurers that
    // both have a null method give true, so the add fix is offered. A single configurer with a
    // method gives false, so the navigation fix is offered.
    return configureApiVersioningMethods.isEmpty() || configureApiVersioningMethods.all { it.second == null }
  }
}
