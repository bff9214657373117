/*
 * Builds completion variants for allowedDependencies values. It finds the application module whose
 * base package holds the edited file and collects eligible modules from the modulith model. It
 * offers each module id, each named interface as "id :: name" and an "id :: *" wildcard, skipping
 * entries already declared. Variants are matched against the literal's text up to the caret, and
 * completion stops there.
 */
package com.intellij.spring.modulith.codeInsight

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionProvider
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.icons.AllIcons
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.JavaDirectoryService
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.startOffset
import com.intellij.spring.modulith.getAnnotationAttributeValue
import com.intellij.spring.modulith.getParentModule
import com.intellij.spring.modulith.isNestedModule
import com.intellij.spring.modulith.model.ApplicationModule
import com.intellij.spring.modulith.model.SpringModulithModelService
import com.intellij.util.ProcessingContext
import java.util.LinkedHashSet

internal class SpringModulithDependenciesCompletionProvider : CompletionProvider<CompletionParameters>() {

  override fun addCompletions(parameters: CompletionParameters, context: ProcessingContext, result: CompletionResultSet) {
    // originalPosition is the element in the real file, not the completion copy; with no element
    // or no module, nothing is offered.
    val psiElement = parameters.originalPosition ?: return
    val module = ModuleUtil.findModuleForPsiElement(psiElement) ?: return
    val annotation = PsiTreeUtil.getParentOfType(psiElement, PsiAnnotation::class.java, true)
    // Declared values are normalised by removing spaces, so a written "orders :: api" is kept as
    // "orders::api"; the checks below therefore compare space-free forms even though the inserted
    // lookup strings contain " :: ".
    val currentDeps = annotation?.findDeclaredAttributeValue("allowedDependencies")?.getAnnotationAttributeValue()
                        .orEmpty()
                        .map { it.replace(" ", "") }
    val modulithModel = getCorrectModules(psiElement, module)
    // Insertion order is kept, so variants follow the base-package sorting from getCorrectModules.
    val completionVariants = LinkedHashSet<LookupElementBuilder>()
    for (appModule in modulithModel) {
      if (!currentDeps.contains(appModule.id)) {
        completionVariants.add(
          LookupElementBuilder
            .create(appModule.id)
            .withTailText(" ${appModule.basePackage}", true)
            .withIcon(AllIcons.Nodes.Module)
        )
      }
      // Interfaces named <<UNNAMED>> are excluded, and the rest are skipped when their id::name
      // form is already declared.
      completionVariants.addAll(
        appModule.namedInterfaces
          .filter { it.name != "<<UNNAMED>>" }
          .filterNot { currentDeps.contains("${appModule.id}::${it.name}") }
          .map { ni ->
          LookupElementBuilder
            .create("${appModule.id} :: ${ni.name}")
            .withTailText(" ${ni.basePackage}", true)
            .withIcon(AllIcons.Nodes.Package)
          }
      )
      // The wildcard variant is suppressed once "id::*" is already listed after space removal.
      if (!currentDeps.contains("${appModule.id}::*")) {
        completionVariants.add(
          LookupElementBuilder
            .create("${appModule.id} :: *")
            .withIcon(AllIcons.Nodes.Package)
        )
      }
    }

    // With a null prefix nothing is added, even though the variants were already built.
    val prefix = getPrefix(parameters, psiElement) ?: return
    result
      .withPrefixMatcher(result.prefixMatcher.cloneWithPrefix(prefix))
      .addAllElements(completionVariants)
    // Prevents later contributors from adding their own variants for this position.
    result.stopHere()
  }

  /**
   * Computes the typed prefix as the literal's value text from just after the opening quote up to
   * the caret. Example: a literal starting at offset 200 with the caret at 205 gives end 205 - 201
   * = 4, so the first 4 value characters form the prefix.
   */
  private fun getPrefix(parameters: CompletionParameters, psiElement: PsiElement): String? {
    val caretPosition = parameters.offset
    val offset = psiElement.startOffset + 1
    val end = caretPosition - offset
    // A negative end means the caret sits before the first content character; this is logged at
    // debug level and null is returned.
    if (end < 0) {
      LOG.debug("Failed to evaluate completion prefix, got negative end offset for text: ${psiElement.text}")
      return null
    }
    // text between the literal's quotes, cut at the caret
    return TextRange(0, end).substring(ElementManipulators.getValueTextRange(psiElement).shiftRight(1).grown(-2).substring(psiElement.text))
  }

  /**
   * Returns modules other than the current one that are either top level or nested under the same
   * parent as the current module, sorted by base package; the result is empty when the file's
   * package is not a module base package.
   */
  private fun getCorrectModules(psiElement: PsiElement, module: Module): List<ApplicationModule> {
    val modulithModel = SpringModulithModelService.getInstance(module.project).getModel(module)
    val currentModule = getCurrentModule(psiElement, modulithModel) ?: return emptyList()
    return modulithModel.filter {
      it != currentModule && (
      !it.isNestedModule(modulithModel) ||
      it.getParentModule(modulithModel) == currentModule.getParentModule(modulithModel))
    }.sortedBy { it.basePackage }
  }

  /**
   * Matches only when the file's directory package equals a module base package exactly, so files
   * in subpackages of a module get null.
   */
  private fun getCurrentModule(psiElement: PsiElement, modulithModel: List<ApplicationModule>): ApplicationModule? {
    val directory = psiElement.containingFile.containingDirectory
    val pp = JavaDirectoryService.getInstance().getPackage(directory) ?: return null
    val packageFqn = pp.qualifiedName ?: return null
    return modulithModel.firstOrNull { it.basePackage == packageFqn }
  }
}
