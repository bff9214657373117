/*
 * Offers quick fixes that create a Spring component for an unresolved reference. registerFixes
 * runs early-return checks (Spring configured for the module, text starting with a letter, use as
 * a type reference, enclosing class annotated as a component) and registers both the Java and
 * Kotlin creation actions only when all of them pass.
 */
package com.intellij.spring.ide.code.actions.generate

import com.intellij.codeInsight.daemon.QuickFixActionRegistrar
import com.intellij.codeInsight.quickfix.UnresolvedReferenceQuickFixProvider
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiReference
import com.intellij.spring.ide.code.actions.create.CreateJavaSpringComponentAction
import com.intellij.spring.ide.code.actions.create.CreateKotlinSpringComponentAction
import com.intellij.spring.model.utils.SpringCommonUtils
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UTypeReferenceExpression
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.toUElement

class UnresolvedSpringComponentQuickFix : UnresolvedReferenceQuickFixProvider<PsiReference>() {
  override fun getReferenceClass(): Class<PsiReference> = PsiReference::class.java

  override fun registerFixes(ref: PsiReference, registrar: QuickFixActionRegistrar) {
    val refElement = ref.element
    val module = ModuleUtilCore.findModuleForPsiElement(refElement)
    if (!SpringCommonUtils.isSpringConfigured(module)) return
    // expression should start with a letter
    val character = refElement.text.firstOrNull()
    // Empty text gives a null first character and returns, as do names starting with a digit or a
    // symbol.
    if (character == null || !character.isLetter()) return
    // expression should be a UTypeReferenceExpression
    val uElement = refElement.toUElement()
    if (uElement?.uastParent !is UTypeReferenceExpression) return
    // wrapping uClass should be a Spring component (eg. @Service, @Component, etc.)
    val element = refElement.toUElement()
    if (element == null) return
    // With strict set to true, the search skips the element itself and checks only its ancestors;
    // with no enclosing class, no fix is offered.
    val parentOfType: UClass = element.getParentOfType(UClass::class.java, true) ?: return
    if (SpringCommonUtils.isAnnotatedComponent(parentOfType.javaPsi)) {
      registrar.register(CreateJavaSpringComponentAction(ref))
      registrar.register(CreateKotlinSpringComponentAction(ref))
    }
  }
}
