/*
 * Builds the module's API versioning configuration from the code of its `configureApiVersioning`
 * methods. The searcher supplies pairs whose second element is the method, if there is one, and
 * pairs without a method are dropped. getConfiguration visits every call inside each method's UAST
 * tree and turns the calls it recognizes into resolvers, in visit order. getConfigurationLocations
 * points at the same methods. A module with no such method has no configuration, while one whose
 * methods have no recognized call gets a configuration with an empty resolver list.
 */
package com.intellij.spring.mvc.apiversioning

import com.intellij.openapi.module.Module
import com.intellij.psi.PsiMethod
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.spring.mvc.apiversioning.model.SpringApiVersionResolver
import com.intellij.spring.mvc.apiversioning.model.SpringApiVersioningConfiguration
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.evaluateString
import org.jetbrains.uast.toUElement
import org.jetbrains.uast.visitor.AbstractUastVisitor

/**
 * API versioning configured in code: the `configureApiVersioning` methods of the module's web configurers, with the
 * version resolvers that their calls set up (`useRequestHeader`, `useQueryParam`, `useMediaTypeParameter`,
 * `usePathSegment`; `useVersionResolver` sets a custom one).
 */
class SpringWebConfigurerApiVersioningSupport : SpringWebApiVersioningSupport {
  override fun getConfiguration(module: Module): SpringApiVersioningConfiguration? {
    val methods = configureApiVersioningMethods(module)
    if (methods.isEmpty()) return null
    // mapNotNull drops calls with other names and calls whose needed argument is not a constant.
    return SpringApiVersioningConfiguration(resolvers = methods.flatMap { calls(it) }.mapNotNull { resolver(it) })
  }

  override fun getConfigurationLocations(module: Module): List<SmartPsiElementPointer<*>> =
    configureApiVersioningMethods(module).map { SmartPointerManager.createPointer(it) }

  private fun configureApiVersioningMethods(module: Module): List<PsiMethod> =
    SpringProgrammaticVersioningConfigSearcher.getInstance(module.project).getConfigureApiVersioningMethods(module).mapNotNull { it.second }

  private fun calls(method: PsiMethod): List<UCallExpression> {
    val calls = mutableListOf<UCallExpression>()
    // A method with no UAST form yields no calls. Returning false from the visitor lets the visit
    // go on into arguments, lambdas and chained receivers, so nested calls are collected too.
    method.toUElement(UMethod::class.java)?.accept(object : AbstractUastVisitor() {
      override fun visitCallExpression(node: UCallExpression): Boolean {
        calls.add(node)
        return false
      }
    })
    return calls
  }

  private fun resolver(call: UCallExpression): SpringApiVersionResolver? {
    // Arguments are matched by parameter index. Any argument that is not a constant string
    // evaluates to null.
    fun text(index: Int) = call.getArgumentForParameter(index)?.evaluateString()
    // For useMediaTypeParameter a missing type text falls back to an empty string, but the
    // parameter name at index 1 is required. usePathSegment needs an Int constant, so
    // `usePathSegment(1)` gives Segment(1).
    return when (call.methodName) {
      "useRequestHeader" -> text(0)?.let { SpringApiVersionResolver.Header(it) }
      "useQueryParam" -> text(0)?.let { SpringApiVersionResolver.QueryParam(it) }
      "useMediaTypeParameter" -> text(1)?.let { SpringApiVersionResolver.MediaType(text(0) ?: "", it) }
      "usePathSegment" -> (call.getArgumentForParameter(0)?.evaluate() as? Int)?.let { SpringApiVersionResolver.Segment(it) }
      "useVersionResolver" -> SpringApiVersionResolver.Custom()
      else -> null
    }
  }
}
