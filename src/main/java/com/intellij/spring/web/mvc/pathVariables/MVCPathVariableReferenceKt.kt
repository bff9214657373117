@file:JvmName("MVCPathVariableReferenceKt")

package com.intellij.spring.web.mvc.pathVariables

import com.intellij.openapi.util.TextRange
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UPolyadicExpression

/**
 * Returns the single operand whose source range intersects the given range,
 * provided that operand lies entirely inside the range; otherwise null.
 */
internal fun UPolyadicExpression.singleMatchingNode(rangeInElement: TextRange) : UExpression? {
  val psi = sourcePsi ?: return null

  // Moves the element-relative range into file offsets so it compares with operand text ranges.
  val range = rangeInElement.shiftRight(psi.textOffset)

  var found : Boolean = false

  var foundNode = operands.filter {
    val exprRange = it.sourcePsi?.textRange ?: return@filter false

    // A second intersecting operand returns null from the whole function, so an ambiguous range
    // gives no node.
    if (exprRange.intersectsStrict(range)) {
      if (found ) {
        return null
      }
      else {
        found = true
        return@filter true
      }
    }
    else {
      return@filter false
    }
  }

  val node = foundNode.singleOrNull() ?: return null

  val nodeRange = node.sourcePsi?.textRange ?: return null
  // Partial overlap is rejected: the operand must lie wholly inside the reference range.
  if (range.contains(nodeRange)) {
    return node
  }
  return null
}
