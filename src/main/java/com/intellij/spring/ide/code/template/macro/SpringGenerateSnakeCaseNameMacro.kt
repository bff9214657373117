/*
 * Live-template macro that turns a type name and an optional prefix into a snake_case name. The
 * argument texts pass through generateName, then underscores are inserted and the result is
 * lowercased. A wrong argument count or a type name that is not all letters yields no result.
 */
package com.intellij.spring.ide.code.template.macro

import com.intellij.codeInsight.template.Expression
import com.intellij.codeInsight.template.ExpressionContext
import com.intellij.codeInsight.template.Result
import com.intellij.codeInsight.template.TextResult
import com.intellij.codeInsight.template.macro.MacroBase

class SpringGenerateSnakeCaseNameMacro : MacroBase("springGenerateSnakeCaseName", "springGenerateSnakeCaseName(\"type\", \"prefix\")") {

  override fun calculateResult(params: Array<Expression>, context: ExpressionContext, quick: Boolean): Result? {
    if (params.isEmpty() || params.size > 2) return null
    val paramOne = params.firstOrNull() ?: return null
    val type = paramOne.text(context, quick) ?: return null
    // A missing second argument, or one with no text, counts as no prefix.
    val prefix = params.getOrNull(1)?.text(context, quick) ?: ""

    return generateName(type, prefix)?.let {
      TextResult(toSnakeCase(it))
    }
  }

  /**
   * "getOrderItem" becomes "get_Order_Item", then "get_order_item". Runs of capitals such as
   * "URLName" are not split.
   */
  private fun toSnakeCase(name: String): String =
    name.replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()

}
