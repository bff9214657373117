// Stand-in for the host IDE's UastLiteralUtils.kt: tells whether a UAST element is a string literal that hosts references.
@file:JvmName("UastLiteralUtils")

package org.jetbrains.uast

import org.jetbrains.uast.expressions.UInjectionHost

fun UElement.isInjectionHost(): Boolean = this is UInjectionHost && this.isString

/** A string literal that is a part of a concatenation stands for the whole concatenation; anything else for itself. */
fun wrapULiteral(expression: UExpression): UExpression {
  val parent = expression.uastParent
  return if (expression is ULiteralExpression && parent is UPolyadicExpression) parent else expression
}

/** A concatenation of a single operand stands for that operand; anything else for itself. */
fun unwrapPolyadic(expression: UExpression): UExpression =
  (expression as? UPolyadicExpression)?.operands?.singleOrNull() ?: expression

/** The string literal PSI that the UAST element stands for, or null. */
fun UElement.getSourceInjectionHost(): com.intellij.psi.PsiLanguageInjectionHost? =
  (this as? UInjectionHost)?.psiLanguageInjectionHost ?: sourcePsi as? com.intellij.psi.PsiLanguageInjectionHost
