/*
 * Spring MVC version of the shared path-variable method inspection. For a model-attribute method,
 * it checks each @PathVariable parameter against the URL mappings of every method in the same
 * class. A variable is reported if any mapping lacks it, and path variables declared by mappings
 * but not consumed are offered as replacements. It also treats "version" as consumed when API
 * versioning resolves versions from a path segment.
 */
package com.intellij.spring.mvc.pathVariables

import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.microservices.MicroservicesBundle
import com.intellij.microservices.jvm.pathvars.PathVariableConsumerInfo
import com.intellij.microservices.jvm.pathvars.PathVariableMethodInspection
import com.intellij.microservices.url.parameters.PathVariableUtils
import com.intellij.openapi.module.ModuleUtil
import com.intellij.spring.mvc.apiversioning.SpringApiVersioningModel
import com.intellij.spring.mvc.apiversioning.model.SpringApiVersionResolver
import com.intellij.spring.web.mvc.jam.MVCPathVariable
import com.intellij.spring.web.mvc.jam.SpringMVCModelAttribute
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.getContainingUClass
import org.jetbrains.uast.toUElement

class MVCPathVariableInspection : PathVariableMethodInspection(SpringPathVariableContext) {

  /**
   * Adds to the inherited results only for model-attribute methods that have path-variable
   * parameters; any other method gets the default descriptors unchanged.
   */
  override fun checkMethod(method: UMethod, manager: InspectionManager, isOnTheFly: Boolean): Array<ProblemDescriptor> {
    val defaultProblemDescriptors = super.checkMethod(method, manager, isOnTheFly)
    val containingUClass = method.getContainingUClass() ?: return defaultProblemDescriptors
    val psiMethod = method.javaPsi
    if (SpringMVCModelAttribute.METHOD_META.getJamElement(psiMethod) == null) return defaultProblemDescriptors

    // Maps each path-variable parameter's name to consumer info anchored at the parameter's source
    // element and marked for reporting; toMap keeps the last parameter if two share a name.
    val pathVariables = psiMethod.parameterList.parameters.mapNotNull { parameter ->
      MVCPathVariable.META.getJamElement(parameter)?.let { mvcPathVarJam ->
        mvcPathVarJam.name to PathVariableConsumerInfo(mvcPathVarJam.name, parameter.toUElement()?.sourcePsi, true)
      }
    }.toMap()

    if (pathVariables.isEmpty()) {
      return defaultProblemDescriptors
    }
    // The first collection holds names missing from some mapping; the second holds names declared
    // by mappings but not bound here, used as replacement suggestions.
    val allUndeclaredVariables = HashMap<String, PathVariableConsumerInfo>()
    val allDeclaredVariables = HashSet<String>()

    // Every method of the class is scanned, not only this one. E.g. with handlers on /a/{id} and
    // /b and a parameter bound to id, /b lacks id, so id is reported, and nothing is suggested
    // because /a/{id} declares only id.
    for (uMethod in containingUClass.methods) {
      val urlPath = pathVariableContext.getUrlPathContext(uMethod)
      //skip the check if no url mapping exists
      if (urlPath.isEmpty()) continue

      val declaredPathVars = PathVariableUtils.getPathVariablesFromContext(urlPath).toSet()
      allDeclaredVariables.addAll(declaredPathVars.minus(pathVariables.keys))
      //report a variable as undeclared if any of the Request mappings lacks it
      pathVariables.forEach { (name, consumerInfo) ->
        if (!declaredPathVars.contains(name))
          // A later mapping that also lacks the name overwrites the entry with the same info, so
          // each name is reported once.
          allUndeclaredVariables[name] = consumerInfo
      }
    }

    val file = method.sourcePsi?.containingFile ?: return ProblemDescriptor.EMPTY_ARRAY
    val problemsHolder = ProblemsHolder(manager, file, isOnTheFly)

    allUndeclaredVariables.forEach { (undeclaredPathVariableName, consumerInfo) ->
      consumerInfo.anchor?.let {
        // Entries without an anchor, or with reporting switched off, produce no problem.
        if (!consumerInfo.reportIfNotDeclared) return@forEach
        val problemDescription = MicroservicesBundle.message("PathVariableInspection.cannot.resolve", undeclaredPathVariableName)
        // notNullElements drops a null fix, so the problem is then registered without a quick fix.
        val fixes = LocalQuickFix.notNullElements(createReplaceWithDeclaredQuickFix(undeclaredPathVariableName, allDeclaredVariables))
        problemsHolder.registerProblem(it, problemDescription, *fixes)
      }
    }

    // Inherited problems come first, followed by the ones found here.
    return defaultProblemDescriptors + problemsHolder.resultsArray
  }

  /**
   * If the module's API versioning configuration has a segment resolver, "version" counts as
   * consumed, with no anchor and reporting off. Without a module, configuration or such resolver,
   * the map is empty.
   */
  override fun getAdditionallyConsumedPathVariables(method: UMethod): Map<String, PathVariableConsumerInfo> {
    val javaMethod = method.javaPsi
    val module = ModuleUtil.findModuleForPsiElement(javaMethod) ?: return emptyMap()
    val apiVersionResolverConfiguration = SpringApiVersioningModel.getInstance(module.project)
      .getApiVersioningConfiguration(module)
    return if (apiVersionResolverConfiguration?.resolvers?.filterIsInstance<SpringApiVersionResolver.Segment>()?.firstOrNull() != null) {
      //the segment resolver consumes the `version` path variable
      mapOf("version" to PathVariableConsumerInfo("version",
                                                 null,
                                                 false))
    }
    else emptyMap()
  }
}
