/*
 * Evaluates a template expression to text, using the quick result when quick is set and the full
 * result otherwise. Returns null when that result is null.
 */
package com.intellij.spring.ide.code.template.macro

import com.intellij.codeInsight.template.Expression
import com.intellij.codeInsight.template.ExpressionContext

fun Expression.text(context: ExpressionContext, quick: Boolean): String? =
  (if (quick) calculateQuickResult(context) else calculateResult(context))?.toString()
