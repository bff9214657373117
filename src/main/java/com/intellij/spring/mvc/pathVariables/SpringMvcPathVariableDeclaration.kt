/*
 * Recognizes string values of Spring request-mapping URL attributes as path-variable declarations,
 * matched only in Spring MVC projects. It also holds the reference provider that pairs the Spring
 * MVC URL path specification with a parameter usage searcher.
 */
package com.intellij.spring.mvc.pathVariables

import com.intellij.microservices.jvm.pathvars.PathVariableReferenceProvider
import com.intellij.microservices.jvm.pathvars.usages.PathVariableSemParametersUsageSearcher
import com.intellij.patterns.StandardPatterns
import com.intellij.patterns.uast.UExpressionPattern
import com.intellij.patterns.uast.UastPatterns
import com.intellij.spring.mvc.SpringControllerUtils
import com.intellij.spring.mvc.SpringMvcLibraryUtil
import com.intellij.spring.mvc.model.jam.SpringMvcUrlPathSpecification
import kotlin.jvm.JvmField
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.UAnnotationUtils
import org.jetbrains.uast.UExpression

object SpringMvcPathVariableDeclaration {
  /**
   * Example: @RequestMapping("/{path}/{variable}")
   */
  @JvmField
  val PATH_VARIABLE_DECLARATION_PATTERN: UExpressionPattern<*, *> =
    UastPatterns.uExpression()
      .withSourcePsiCondition(SpringMvcLibraryUtil.IS_SPRING_MVC_PROJECT)
      .annotationParams(UastPatterns.capture(UAnnotation::class.java), StandardPatterns.string())
      .filter(::isPathVariableDeclaration)

  /**
   * Filter for the pattern, run on each matched string expression; it fails when the expression is
   * not inside an annotation entry.
   */
  private fun isPathVariableDeclaration(expr: UExpression): Boolean {
    val (annotation, name) = UAnnotationUtils.getContainingUAnnotationEntry(expr) ?: return false
    // An attribute without a name counts as "value", so @RequestMapping("/x") is checked as its
    // value attribute.
    val attrName = name ?: "value"
    return SpringControllerUtils.isRequestMappingUrlAttribute(annotation, attrName)
  }

  /**
   * Ties path variable references to the Spring MVC URL path syntax and finds their uses among
   * method parameters.
   */
  @JvmField
  val PROVIDER: PathVariableReferenceProvider = PathVariableReferenceProvider(
    SpringMvcUrlPathSpecification,
    PathVariableSemParametersUsageSearcher
  )
}
