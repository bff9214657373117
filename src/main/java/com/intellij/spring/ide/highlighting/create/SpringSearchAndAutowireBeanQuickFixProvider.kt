/*
 * Offers SpringSearchAndAutowireBeanIntention for unresolved references that look like a missing
 * bean. registerFixes converts the reference element to a UAST simple name reference and checks it
 * with isBeanLikeReference. If it passes, registerFixes registers the intention with a smart
 * pointer to that expression.
 */
package com.intellij.spring.ide.highlighting.create

import com.intellij.codeInsight.daemon.QuickFixActionRegistrar
import com.intellij.codeInsight.quickfix.UnresolvedReferenceQuickFixProvider
import com.intellij.lang.jvm.JvmModifier
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.spring.model.utils.SpringCommonUtils
import com.intellij.uast.UastSmartPointer
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.USimpleNameReferenceExpression
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.toUElement

internal class SpringSearchAndAutowireBeanQuickFixProvider : UnresolvedReferenceQuickFixProvider<PsiReference>() {
  override fun registerFixes(ref: PsiReference, registrar: QuickFixActionRegistrar) {
    val psiElement = ref.element
    val uExpression = getUReferenceExpression(psiElement) ?: return
    if (isBeanLikeReference(uExpression)) {
      registrar.register(SpringSearchAndAutowireBeanIntention(UastSmartPointer(uExpression, USimpleNameReferenceExpression::class.java)))
    }
  }

  override fun getReferenceClass(): Class<PsiReference> = PsiReference::class.java

  /**
   * True only for a reference whose direct parent is not an annotation, that lies in a class
   * annotated as a component, and that sits inside a method that is not static. A reference
   * outside any method, such as one in a field initializer, is rejected.
   */
  private fun isBeanLikeReference(uExpression: USimpleNameReferenceExpression): Boolean {
    if (uExpression.uastParent is UAnnotation) return false
    val uClass = uExpression.getParentOfType(UClass::class.java) ?: return false
    val psiClass = uClass.javaPsi
    if (!SpringCommonUtils.isAnnotatedComponent(psiClass)) return false
    val uMethod = uExpression.getParentOfType(UMethod::class.java) ?: return false
    return !uMethod.javaPsi.hasModifier(JvmModifier.STATIC)
  }

  /**
   * Passing false lets the converted element itself match, not just its parents; the result is
   * null when the element has no UAST form or has no such expression around it.
   */
  private fun getUReferenceExpression(psiElement: PsiElement) = psiElement.toUElement()?.getParentOfType(USimpleNameReferenceExpression::class.java, false)
}
