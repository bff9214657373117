// Stand-in for the host IDE's PathVariableMethodInspection: reports path variables a handler consumes that its URLs do not declare, and declared ones it does not consume.
package com.intellij.microservices.jvm.pathvars

import com.intellij.codeInspection.AbstractBaseUastLocalInspectionTool
import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.microservices.MicroservicesBundle
import com.intellij.microservices.url.parameters.PathVariableUtils
import com.intellij.openapi.project.Project
import com.intellij.psi.ElementManipulators
import org.jetbrains.uast.UMethod

open class PathVariableMethodInspection(val pathVariableContext: PathVariableContext) : AbstractBaseUastLocalInspectionTool(UMethod::class.java) {

  override fun checkMethod(method: UMethod, manager: InspectionManager, isOnTheFly: Boolean): Array<ProblemDescriptor> {
    val urlPathContext = pathVariableContext.getUrlPathContext(method)
    if (urlPathContext.isEmpty()) return ProblemDescriptor.EMPTY_ARRAY
    val file = method.sourcePsi?.containingFile ?: return ProblemDescriptor.EMPTY_ARRAY
    val declared = PathVariableUtils.getPathVariablesFromContext(urlPathContext).toSet()
    val consumed = pathVariableContext.getConsumedPathVariables(method) + getAdditionallyConsumedPathVariables(method)
    val holder = ProblemsHolder(manager, file, isOnTheFly)
    for ((name, info) in consumed) {
      if (name in declared || !info.reportIfNotDeclared) continue
      val anchor = info.anchor ?: continue
      holder.registerProblem(anchor, MicroservicesBundle.message("PathVariableInspection.cannot.resolve", name),
                             *LocalQuickFix.notNullElements(createReplaceWithDeclaredQuickFix(name, declared - consumed.keys)))
    }
    for (name in declared) {
      if (name in consumed || pathVariableContext.mayResolveToMethodBeanField(method.javaPsi, name)) continue
      val (element, range) = pathVariableContext.getUnconsumedPathVariablePsiElement(method, name) ?: continue
      holder.registerProblem(element, range, MicroservicesBundle.message("PathVariableInspection.unused", name))
    }
    return holder.resultsArray
  }

  /** Variables the method consumes other than through its parameters (e.g. through the framework's configuration). */
  open fun getAdditionallyConsumedPathVariables(method: UMethod): Map<String, PathVariableConsumerInfo> = emptyMap()

  /** A fix that renames the consumed variable to the one declared variable it can stand for; null unless there is exactly one. */
  protected fun createReplaceWithDeclaredQuickFix(name: String, declared: Set<String>): LocalQuickFix? {
    val replacement = declared.singleOrNull() ?: return null
    return object : LocalQuickFix {
      override fun getFamilyName(): String = MicroservicesBundle.message("PathVariableInspection.replace.with", replacement)

      override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
        val element = descriptor.psiElement ?: return
        ElementManipulators.getManipulator(element).handleContentChange(element, ElementManipulators.getValueTextRange(element), replacement)
      }
    }
  }
}
