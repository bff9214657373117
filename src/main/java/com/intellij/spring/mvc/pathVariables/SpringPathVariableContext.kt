/*
 * Supplies Spring-specific answers to the generic path-variable checks for the annotation named in
 * the constructor: where a handler method's URL template comes from, which variables it consumes,
 * and where an unconsumed variable sits in the mapping annotation. The URL context comes from the
 * Spring framework specification, with the exchange specification used only when that result is
 * empty. Consumed variables merge the base result with path-variable parameters of the class's
 * model-attribute methods. A parameter with a matrix-variable annotation also counts as a consumer
 * when its pathVar attribute is a constant string.
 */
package com.intellij.spring.mvc.pathVariables

import com.intellij.jam.JamService
import com.intellij.microservices.jvm.pathvars.PathVariableConsumerInfo
import com.intellij.microservices.jvm.pathvars.PathVariableContext
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.openapi.module.Module
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiArrayInitializerMemberValue
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiParameter
import com.intellij.spring.model.utils.SpringCommonUtils
import com.intellij.spring.mvc.model.getSpringFrameworkUrlPathSpecification
import com.intellij.spring.web.mvc.jam.MVCPathVariable
import com.intellij.spring.web.mvc.jam.RequestMapping
import com.intellij.spring.web.mvc.jam.SpringMVCModelAttribute
import com.intellij.spring.mvc.webClient.exchange.SpringExchangeUrlPathSpecification
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UParameter
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.getContainingUClass
import org.jetbrains.uast.sourcePsiElement
import org.jetbrains.uast.toUElement
import org.jetbrains.uast.toUElementOfType

object SpringPathVariableContext: PathVariableContext("org.springframework.web.bind.annotation.PathVariable") {
  fun isApplicable(module: Module): Boolean = SpringCommonUtils.isSpringConfigured(module)

  override fun getUrlPathContext(uMethod: UMethod): UrlPathContext {
    val psiMethod = uMethod.javaPsi
    // A non-empty context from the framework specification wins, so a method matched by both
    // specifications is never read by the exchange one.
    getSpringFrameworkUrlPathSpecification().getUrlPathContext(psiMethod).let { 
      if (!it.isEmpty()) return it
    }
    return SpringExchangeUrlPathSpecification.getUrlPathContext(psiMethod)
  }

  override fun getConsumedPathVariables(uMethod: UMethod): Map<String, PathVariableConsumerInfo> {
    var consumedPathVariables = super.getConsumedPathVariables(uMethod)
    val containingUClass = uMethod.getContainingUClass() ?: return consumedPathVariables
    // With Map plus, a class-level entry replaces a method-level entry of the same name; a method
    // with no containing class gets only the base result.
    return consumedPathVariables + getClassLevelVariables(containingUClass)
  }

  override fun getUnconsumedPathVariablePsiElement(method: UMethod, pathVariableName: String): Pair<PsiElement, TextRange>? {
    val psiMethod = method.javaPsi
    // Only methods that JAM recognizes as request mappings are searched; for any other method this
    // returns null without asking the base class.
    val requestMapping = JamService.getJamService(method.project).getJamElement(RequestMapping.METHOD_JAM_KEY, psiMethod)

    val identifyingAnnotation = requestMapping?.identifyingAnnotation ?: return null

    val annotation = identifyingAnnotation
    // "value" is checked before "path", and the first hit returns at once.
    for (attributeName in listOf("value", "path")) {
      val declaredValue = annotation.findDeclaredAttributeValue(attributeName) ?: continue
      if (declaredValue is PsiArrayInitializerMemberValue) {
        // Each array element containing the placeholder is mapped back to its source element, so
        // the returned range is relative to that element alone.
        declaredValue.initializers.forEach { psiAnnotationMemberValue ->
          if (psiAnnotationMemberValue.text.contains("{" + pathVariableName + "}")) {
            getTextSegmentForHighlighting(psiAnnotationMemberValue.toUElement()?.sourcePsiElement ?: return@forEach, pathVariableName)?.let {
              return it
            }
          }
        }
      }
      // Reached when no array element matched or the value is a single expression; the whole
      // declared value is searched.
      getTextSegmentForHighlighting(declaredValue, pathVariableName)?.let {
        return it
      }
    }
    return super.getUnconsumedPathVariablePsiElement(method, pathVariableName)
  }

  /**
   * Returns the JAM-recognized mapping annotation as a UAST annotation, or null when the method is
   * not a recognized request mapping.
   */
  fun getMappingAnnotation(uMethod: UMethod): UAnnotation? {
    val psiMethod = uMethod.javaPsi
    val requestMapping = JamService.getJamService(psiMethod.project).getJamElement(RequestMapping.METHOD_JAM_KEY, uMethod.javaPsi)
    val mappingAnnotation = requestMapping?.identifyingAnnotation
    return mappingAnnotation?.toUElementOfType<UAnnotation>()
  }

  private fun getTextSegmentForHighlighting(psiElement: PsiElement, text: String): Pair<PsiElement, TextRange>? {
    val attributeText = psiElement.text
    // Only the first occurrence is used, and the range includes the braces; for element text
    // "/a/{id}" in quotes and name id, start is 4, giving TextRange(4, 8).
    val start = attributeText.indexOf("{$text}")
    if (start >= 0) {
      return psiElement to TextRange(start, start + "{$text}".length)
    }
    return null
  }

  private fun getClassLevelVariables(containingClass: UClass): Map<String, PathVariableConsumerInfo> {
    // Each model-attribute method parameter recognized as a path variable becomes a consumer with
    // the flag false; a null query result gives an empty map, and on duplicate names toMap keeps
    // the last.
    val methods = RequestMapping.MODEL_ATTRIBUTE_METHODS_QUERY.findChildren(PsiElementRef.real(containingClass.javaPsi))
    return methods?.asSequence()?.mapNotNull { it.psiElement as? PsiMethod }?.flatMap { method ->
      method.parameterList.parameters.asSequence()
    }?.mapNotNull {
      val pv = MVCPathVariable.META.getJamElement(it) ?: return@mapNotNull null
      pv.name to PathVariableConsumerInfo(pv.name, it.toUElement()?.sourcePsi, false)
    }?.toMap() ?: mapOf()
  }

  /**
   * When the base extraction finds nothing, the matrix-variable annotation's pathVar attribute is
   * tried; it names the consumed variable (flag true) only when it evaluates to a string, and null
   * is returned otherwise.
   */
  override fun extractPathVariableUsageFromParameter(uParameter: UParameter): PathVariableConsumerInfo? {
    super.extractPathVariableUsageFromParameter(uParameter)?.let {
      return it
    }

    val aParams = uParameter.findAnnotation("org.springframework.web.bind.annotation.MatrixVariable") ?: return null
    val matrixVariableUAnno = aParams
    val pathVariableNameExpression = matrixVariableUAnno.findDeclaredAttributeValue("pathVar")
    if (pathVariableNameExpression != null) {
      UastUtils.evaluateString(pathVariableNameExpression)?.let {
        return PathVariableConsumerInfo(it, pathVariableNameExpression.sourcePsi, true)
      }
    }
    return null
  }
}
