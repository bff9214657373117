// Stand-in for the host IDE's UastElementFactory: makes UAST elements (expressions, blocks, comments) of a language for generated code.
package org.jetbrains.uast.generate

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiType
import org.jetbrains.uast.UBlockExpression
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UComment
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.ULiteralExpression
import org.jetbrains.uast.UReturnExpression
import org.jetbrains.uast.UastCallKind

/**
 * Fewer methods than the real UastElementFactory: there are no builders here for binary, if,
 * lambda, local-variable or reference expressions.
 */
interface UastElementFactory {
  fun createReturnExpression(expression: UExpression?, inLambda: Boolean = false, context: PsiElement?): UReturnExpression?

  fun createNullLiteral(context: PsiElement?): ULiteralExpression?

  fun createComment(text: String, context: PsiElement?): UComment

  fun createBlockExpression(expressions: List<UExpression>, context: PsiElement?): UBlockExpression?

  fun createCallExpression(
    operand: UExpression?,
    methodName: String,
    parameterList: List<UExpression>,
    expectedReturnType: PsiType?,
    kind: UastCallKind,
    context: PsiElement? = null,
  ): UCallExpression?
}
