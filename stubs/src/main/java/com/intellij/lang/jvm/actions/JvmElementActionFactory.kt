// Stand-in for the host IDE's JvmElementActionFactory: a language's factory of actions that change JVM declarations; the factories come from the extension point.
package com.intellij.lang.jvm.actions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiClass

abstract class JvmElementActionFactory {
  /** The actions that add the requested method to the class; empty when the factory cannot. */
  open fun createAddMethodActions(targetClass: PsiClass, request: CreateMethodRequest): List<IntentionAction> = emptyList()

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<JvmElementActionFactory> = ExtensionPointName.create("com.intellij.lang.jvm.actions.jvmElementActionsFactory")
  }
}
