/*
 * Defines the shared logger and the element pattern that completion and references both use to
 * recognise text inside an allowedDependencies annotation attribute value.
 */
package com.intellij.spring.modulith.codeInsight

import com.intellij.openapi.diagnostic.Logger
import com.intellij.patterns.PatternCondition
import com.intellij.patterns.PlatformPatterns
import com.intellij.patterns.PsiElementPattern
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLiteralExpression
import com.intellij.psi.PsiNameValuePair
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.util.ProcessingContext

internal val LOG = Logger.getInstance(SpringModulithDependenciesCompletionContributor::class.java)

internal val DEPENDENCY_PATTERN: PsiElementPattern.Capture<PsiElement> =
  PlatformPatterns.psiElement().with(object : PatternCondition<PsiElement>("allowedDependenciesAttributeValue") {
    override fun accepts(t: PsiElement, context: ProcessingContext?): Boolean {
      // Both the literal expression and its inner token pass, so the pattern matches whichever
      // element completion or reference search supplies.
      if (t !is PsiLiteralExpression && t.parent !is PsiLiteralExpression) return false
      val attr = PsiTreeUtil.getParentOfType(t, PsiNameValuePair::class.java) ?: return false
      if (attr.attributeName != "allowedDependencies") return false
      // Requires the element to lie within the attribute's value; strict is false, so the value
      // element itself also counts, as with a single literal rather than an array.
      return PsiTreeUtil.isAncestor(attr.value, t, false)
    }
  })
