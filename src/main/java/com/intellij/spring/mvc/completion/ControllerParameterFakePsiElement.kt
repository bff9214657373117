package com.intellij.spring.mvc.completion

import com.intellij.psi.PsiElement
import com.intellij.psi.impl.FakePsiElement

/**
 * The element a completed controller parameter stands for before it is declared: named like the parameter, placed in
 * the handler method.
 */
class ControllerParameterFakePsiElement(private val context: PsiElement,
                                        private val provider: ControllerParameterProvider<*>) : FakePsiElement() {
  override fun getParent(): PsiElement = context

  override fun getName(): String = provider.paramDescriptor().variableName
}
