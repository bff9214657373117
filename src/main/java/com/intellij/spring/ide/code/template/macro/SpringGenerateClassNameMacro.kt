/*
 * Builds a class name for a live template by joining the simple name of the first argument's text
 * with the simple name of the second's. For example, "com.acme.Order" and "web.Controller" give
 * "OrderController".
 */
package com.intellij.spring.ide.code.template.macro

import com.intellij.codeInsight.template.Expression
import com.intellij.codeInsight.template.ExpressionContext
import com.intellij.codeInsight.template.Result
import com.intellij.codeInsight.template.TextResult
import com.intellij.codeInsight.template.macro.MacroBase

class SpringGenerateClassNameMacro : MacroBase("springGenerateClassName", "springGenerateClassName(\"base\", \"componentName\")") {

  override fun calculateResult(params: Array<Expression>, context: ExpressionContext, quick: Boolean): Result? {
    // Any argument count other than two gives no result rather than a partial name.
    if (params.size != 2) {
      return null
    }
    val baseName = params[0]
    val componentType = params[1]
    // If either argument has no text, the macro returns null.
    val baseNameText = baseName.text(context, quick) ?: return null
    val componentTypeText = componentType.text(context, quick)?.simpleName()
                            ?: return null
    return TextResult(baseNameText.simpleName() + componentTypeText)
  }
}
