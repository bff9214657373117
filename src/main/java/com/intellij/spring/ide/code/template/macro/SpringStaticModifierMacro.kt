/*
 * Live-template macro for Java code that emits "static " when its single argument evaluates to
 * non-empty text. Otherwise it emits a single space. Zero or several arguments are treated like an
 * empty one.
 */
package com.intellij.spring.ide.code.template.macro

import com.intellij.codeInsight.template.Expression
import com.intellij.codeInsight.template.ExpressionContext
import com.intellij.codeInsight.template.JavaCodeContextType
import com.intellij.codeInsight.template.Result
import com.intellij.codeInsight.template.TemplateContextType
import com.intellij.codeInsight.template.TextResult
import com.intellij.codeInsight.template.macro.MacroBase

class SpringStaticModifierMacro : MacroBase("springStaticModifier", "springStaticModifier(className(\"true\"))") {

  override fun calculateResult(params: Array<Expression>, context: ExpressionContext, quick: Boolean): Result? =
    if (isTopLevelClassExist(params.singleOrNull(), context, quick)) emptyString() else TextResult("static ")

  /**
   * This is a single space rather than an empty string, so the result text is never empty.
   */
  private fun emptyString(): TextResult = TextResult(" ")

  /**
   * Returns true when the expression is null (as singleOrNull gives for zero or several
   * arguments), when it evaluates to null, or when it evaluates to an empty string.
   */
  private fun isTopLevelClassExist(expression: Expression?, context: ExpressionContext, quick: Boolean): Boolean {
    val text = expression?.text(context, quick)
    return text == null || text.isEmpty()
  }

  /**
   * The macro is accepted only in Java code template contexts.
   */
  override fun isAcceptableInContext(context: TemplateContextType?): Boolean = context is JavaCodeContextType
}
