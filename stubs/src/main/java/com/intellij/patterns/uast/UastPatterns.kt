// Stand-in for the host IDE's UastPatterns.kt: factories of UAST expression patterns (Kotlin forms; Java and qualified Kotlin callers go through the UastPatterns class).
@file:JvmName("UastPatternsKt")

package com.intellij.patterns.uast

import com.intellij.patterns.PatternCondition
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.REQUESTED_PSI_ELEMENT
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UReferenceExpression
import org.jetbrains.uast.isInjectionHost

fun uExpression(): UExpressionPattern.Capture<UExpression> = UExpressionPattern.Capture(UExpression::class.java)

/** Expressions requested for a string host; without a requested PSI element only a non-strict pattern accepts. */
fun injectionHostUExpression(strict: Boolean = true): UExpressionPattern<UExpression, *> =
  uExpression().with(object : PatternCondition<UExpression>("injectionHostUExpression") {
    override fun accepts(t: UExpression, context: ProcessingContext?): Boolean {
      val requestedPsi = context?.get(REQUESTED_PSI_ELEMENT) ?: return !strict
      return requestedPsi is PsiLanguageInjectionHost
    }
  })

fun callExpression(): UCallExpressionPattern = UCallExpressionPattern()

fun literalExpression(): ULiteralExpressionPattern = ULiteralExpressionPattern()

fun <T : UElement> capture(clazz: Class<T>): UElementPattern.Capture<T> = UElementPattern.Capture(clazz)

/** String hosts (literals) and references (e.g. to constants). */
fun injectionHostOrReferenceExpression(): UExpressionPattern.Capture<UExpression> =
  uExpression().with(object : PatternCondition<UExpression>("injectionHostOrReferenceExpression") {
    override fun accepts(t: UExpression, context: ProcessingContext?): Boolean =
      t is UReferenceExpression || t.isInjectionHost()
  })
