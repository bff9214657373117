/*
 * Base for live-template contexts that apply, in the given language, only to a call of the given
 * method name that resolves to a method declared directly in one of the given classes. Subclasses
 * pass the method name, class qualified names and language id, and the framework name comes from
 * the bundle.
 */
package com.intellij.spring.mvc.template

import com.intellij.patterns.PatternCondition
import com.intellij.patterns.uast.UastPatterns
import com.intellij.spring.mvc.SpringMvcBundle
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.resolveToUElement

abstract class BaseSpringRouterDslTemplateContextType(methodName: String, classNames: Set<String>, languageId: String): AbstractBaseSpringTemplateContextType(languageId, SpringMvcBundle.message("mvc.framework.name")) {
  private val callExpressionPattern = UastPatterns.callExpression().withMethodName(methodName)
    .with(object : PatternCondition<UCallExpression>("withRouterMethod") {
      override fun accepts(uCallExpression: UCallExpression, context: ProcessingContext?): Boolean {
        // Matching by name alone is not enough: a call that fails to resolve, or whose method's
        // direct parent class is not listed, never matches.
        val method = uCallExpression.resolveToUElement() as? UMethod ?: return false
        if (method.name != methodName) return false
        val uc = method.uastParent as? UClass ?: return false
        return uc.qualifiedName in classNames
      }
    })

  /**
   * Elements that are not call expressions are rejected before the pattern runs.
   */
  override fun matchesContext(uElement: UElement?): Boolean {
    val expression = uElement as? UCallExpression ?: return false
    return callExpressionPattern.accepts(expression)
  }

  override fun expectedParentTypes(): Array<Class<out UElement>> {
    return arrayOf(UCallExpression::class.java)
  }

}
