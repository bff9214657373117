/*
 * Reports string literals matching DEPENDENCY_PATTERN whose dependency text does not resolve
 * against the Spring Modulith model of the file's module. buildVisitor returns an empty visitor
 * when the file has no module, the module lacks the Modulith library, or the model has no
 * application modules. Otherwise it returns a visitor that passes each matching literal's value to
 * checkDependency. checkDependency parses that value and picks one report helper, and each helper
 * registers one problem with a bundle message and no quick fixes.
 */
package com.intellij.spring.modulith.highlighting

import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.progress.ProgressIndicatorProvider
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiLiteralExpression
import com.intellij.spring.modulith.SpringModulithBundle
import com.intellij.spring.modulith.codeInsight.DEPENDENCY_PATTERN
import com.intellij.spring.modulith.hasModulithLibrary
import com.intellij.spring.modulith.model.ApplicationModule
import com.intellij.spring.modulith.model.ModulithDependency
import com.intellij.spring.modulith.model.SpringModulithModelService

class SpringModulithAllowedDependencyInspection : LocalInspectionTool() {
  override fun buildVisitor(holder: ProblemsHolder,
                            isOnTheFly: Boolean,
                            session: LocalInspectionToolSession): PsiElementVisitor {
    val module = ModuleUtilCore.findModuleForFile(holder.file)
    if (module == null) {
      return PsiElementVisitor.EMPTY_VISITOR
    }

    if (!hasModulithLibrary(module)) {
      return PsiElementVisitor.EMPTY_VISITOR
    }

    val project = module.project
    // The model is fetched once per visitor and shared by every literal checked in this file.
    val appModules = SpringModulithModelService.getInstance(project).getModel(module)
    if (appModules.isEmpty()) {
      return PsiElementVisitor.EMPTY_VISITOR
    }

    return object : PsiElementVisitor() {
      override fun visitElement(element: PsiElement) {
        // Lets the IDE abort the pass between elements when the inspection is cancelled.
        ProgressIndicatorProvider.checkCanceled()
        if (DEPENDENCY_PATTERN.accepts(element) && element is PsiLiteralExpression) {
          // Takes the literal's content without its surrounding quotes.
          val dependency = ElementManipulators.getValueText(element)
          checkDependency(dependency, appModules, element, holder)
          return
        }
      }
    }
  }

  private fun checkDependency(dependency: String, appModules: List<ApplicationModule>, psiElement: PsiElement, holder: ProblemsHolder) {
    // Blank text is caught before parsing, so an empty or whitespace-only value gets the
    // empty-identifier message instead of the malformed one.
    if(dependency.isBlank()) {
      reportEmptyDependencyIdentifier(holder, psiElement)
      return
    }
    // A null result means the text could not be parsed as any dependency form.
    val parsedDependency = ModulithDependency.fromString(dependency)
    if (parsedDependency == null) {
      reportMalformedDependency(holder, psiElement)
      return
    }
    when (parsedDependency) {
      is ModulithDependency.ModuleModulithDependency -> {
        // A plain module dependency only needs its id to equal some application module's id; for
        // example, "order" passes when a module with id "order" exists.
        val hasModule = appModules.any { it.id == parsedDependency.moduleId }
        if (!hasModule) {
          reportMissingModule(holder, psiElement, parsedDependency.moduleId)
        }
      }
      is ModulithDependency.NamedInterfaceModulithDependency -> {
        // A parsed named-interface dependency with an empty module part or an empty interface part
        // counts as malformed, not missing.
        if (parsedDependency.moduleId.isBlank() || parsedDependency.namedInterfaceId.isBlank()) {
          reportMalformedDependency(holder, psiElement)
          return
        }
        val appModule = appModules.firstOrNull { it.id == parsedDependency.moduleId }
        if (appModule == null) {
          reportMissingModule(holder, psiElement, parsedDependency.moduleId)
        }
        else {
          // "*" matches any named interface of the module
          val hasNamedInterface = appModule.namedInterfaces.any { it.name == parsedDependency.namedInterfaceId || parsedDependency.namedInterfaceId == "*" }
          // Because any() is false on an empty list, even "*" is reported when the module declares
          // no named interfaces.
          if (!hasNamedInterface) {
            reportMissingNamedInterface(holder, psiElement, parsedDependency.namedInterfaceId)
          }
        }
      }
    }
  }

  /**
   * Like the other helpers below, this passes an empty fix array, so the problem is shown without
   * quick fixes.
   */
  private fun reportEmptyDependencyIdentifier(holder: ProblemsHolder, psiElement: PsiElement) {
    holder.registerProblem(
      psiElement,
      SpringModulithBundle.message("inspection.invalid.dependency.empty"),
      *emptyArray()
    )
  }

  private fun reportMissingModule(holder: ProblemsHolder, psiElement: PsiElement, moduleId: String) {
    holder.registerProblem(
      psiElement,
      SpringModulithBundle.message("inspection.invalid.dependency.missing.module", moduleId),
      *emptyArray()
    )
  }

  /**
   * The message names only the interface, not the module it was looked up in.
   */
  private fun reportMissingNamedInterface(holder: ProblemsHolder, psiElement: PsiElement, namedInterfaceName: String) {
    holder.registerProblem(
      psiElement,
      SpringModulithBundle.message("inspection.invalid.dependency.missing.named.interface", namedInterfaceName),
      *emptyArray()
    )
  }

  private fun reportMalformedDependency(holder: ProblemsHolder, psiElement: PsiElement) {
    holder.registerProblem(
      psiElement,
      SpringModulithBundle.message("inspection.invalid.dependency.malformed"),
      *emptyArray()
    )
  }
}
