/*
 * Builds the URL path context of a route path string by putting the paths of the enclosing
 * `nest(...)` calls in front of it. It climbs the UAST parents of the string and looks for a path
 * expression in the first argument of each nest call. Each prefix is inserted at the front while
 * climbing outward, so the outermost one ends up first. For example, `nest(path("/api"),
 * route(GET("/owners"), h))` gives "/owners" and then "/api/owners".
 */
package com.intellij.spring.mvc.functional.references

import com.intellij.microservices.url.UrlResolveRequest
import com.intellij.microservices.url.references.FrameworkUrlPathSpecification
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.spring.mvc.functional.utils.SpringMvcFunctionalSearchers
import com.intellij.spring.model.utils.SpringCommonUtils
import com.intellij.openapi.module.ModuleUtilCore
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.evaluateString
import org.jetbrains.uast.toUElement

/**
 * URL paths of functional routing: a path written in a route predicate is relative to the paths of the `nest(...)`
 * calls around it.
 */
object WebfluxUrlPathSpecification : FrameworkUrlPathSpecification() {
  override fun getUrlPathContext(declaration: PsiElement): UrlPathContext {
    val module = ModuleUtilCore.findModuleForPsiElement(declaration)
    val path = StringBuilder(ElementManipulators.getValueText(declaration))
    var parent = declaration.toUElement()?.uastParent
    while (parent != null) {
      // Without a module no library lookup is possible, so nest prefixes are skipped and the path
      // is the string alone.
      if (parent is UCallExpression && parent.methodName == SpringMvcFunctionalSearchers.NEST_METHOD_NAME && module != null) {
        val predicate = parent.getArgumentForParameter(0)
        // The reactive stack is assumed when the reactive RouterFunctions class is found as a
        // library class of the module.
        val reactive = SpringCommonUtils.findLibraryClass(module, "org.springframework.web.reactive.function.server.RouterFunctions") != null
        val pathExpression = predicate?.let { SpringMvcFunctionalSearchers.findPathExpression(it, module, reactive) }
        // A nest whose path is not a constant string adds nothing.
        pathExpression?.evaluateString()?.let { path.insert(0, it) }
      }
      parent = parent.uastParent
    }
    return UrlPathContext(listOf(UrlResolveRequest(null, null, parsePath(path.toString()))), true)
  }
}
