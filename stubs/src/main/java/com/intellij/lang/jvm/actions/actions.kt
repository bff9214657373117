// Stand-in for the host IDE's Kotlin helpers of JVM element actions: the actions for a requested change.
package com.intellij.lang.jvm.actions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.psi.PsiClass

/** The actions of all factories that add the requested method to the class. */
fun createMethodActions(target: PsiClass, request: CreateMethodRequest): List<IntentionAction> =
  JvmElementActionFactories.createMethodActions(target, request)
