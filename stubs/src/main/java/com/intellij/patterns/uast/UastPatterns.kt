// Stand-in for the host IDE's UastPatterns.kt: factories of UAST expression patterns.
@file:JvmName("UastPatterns")

package com.intellij.patterns.uast

import com.intellij.patterns.PatternCondition
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.REQUESTED_PSI_ELEMENT
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UExpression

fun uExpression(): UExpressionPattern.Capture<UExpression> = UExpressionPattern.Capture(UExpression::class.java)

/** Expressions requested for a string host; without a requested PSI element only a non-strict pattern accepts. */
fun injectionHostUExpression(strict: Boolean = true): UExpressionPattern<UExpression, *> =
  uExpression().with(object : PatternCondition<UExpression>("injectionHostUExpression") {
    override fun accepts(t: UExpression, context: ProcessingContext?): Boolean {
      val requestedPsi = context?.get(REQUESTED_PSI_ELEMENT) ?: return !strict
      return requestedPsi is PsiLanguageInjectionHost
    }
  })
