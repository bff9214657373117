// Stand-in for the host IDE's PathVariableContext: how a framework's handlers declare (in URLs) and consume (as parameters) path variables.
package com.intellij.microservices.jvm.pathvars

import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.openapi.util.TextRange
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiMethod
import com.intellij.psi.util.PropertyUtil
import com.intellij.psi.util.PsiTypesUtil
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UParameter
import org.jetbrains.uast.evaluateString

abstract class PathVariableContext(val pathVariableAnnotation: String) {
  /** The URLs the handler method is mapped to. */
  abstract fun getUrlPathContext(uMethod: UMethod): UrlPathContext

  /** The path variables the method's parameters consume, by name. */
  open fun getConsumedPathVariables(uMethod: UMethod): Map<String, PathVariableConsumerInfo> =
    uMethod.uastParameters.mapNotNull { extractPathVariableUsageFromParameter(it) }.associateBy { it.name }

  /**
   * The variable a parameter annotated with the path variable annotation consumes: the annotation's `value` (or
   * `name`), else the parameter's name.
   */
  open fun extractPathVariableUsageFromParameter(uParameter: UParameter): PathVariableConsumerInfo? {
    val annotation = uParameter.findAnnotation(pathVariableAnnotation) ?: return null
    val value = annotation.findDeclaredAttributeValue("value") ?: annotation.findDeclaredAttributeValue("name")
    val given = value?.evaluateString()?.takeIf { it.isNotEmpty() }
    val name = given ?: uParameter.javaPsi.name ?: return null
    // a name given in the annotation is anchored at its value, which the replace fix edits
    return PathVariableConsumerInfo(name, if (given != null) value.sourcePsi else uParameter.sourcePsi, true)
  }

  /** Where a declared but unconsumed variable is reported: the method's name. */
  open fun getUnconsumedPathVariablePsiElement(method: UMethod, pathVariableName: String): Pair<PsiElement, TextRange>? {
    val identifier = method.javaPsi.nameIdentifier ?: return null
    return identifier to TextRange(0, identifier.text.length)
  }

  /** Whether the variable may be bound to a property of a bean parameter of the method (data binding) instead. */
  open fun mayResolveToMethodBeanField(method: PsiMethod, name: String): Boolean =
    method.parameterList.parameters.any { parameter ->
      parameter.annotations.isEmpty() &&
      PsiTypesUtil.getPsiClass(parameter.type)?.let { PropertyUtil.findPropertySetter(it, name, false, true) != null } == true
    }

  /** Adds a parameter consuming the variable to the method. */
  open fun createPathVariable(file: PsiFile, method: PsiMethod, name: String) {
    val annotation = pathVariableAnnotation.substringAfterLast('.')
    val parameter = JavaPsiFacade.getElementFactory(method.project).createParameterFromText("@$annotation String $name", method)
    method.parameterList.add(parameter)
  }
}
