/*
 * Minimal Spring component made from a class and an explicit bean name, which getBeanName returns
 * as given.
 */
package com.intellij.spring.ide.highlighting.create

import com.intellij.psi.PsiClass
import com.intellij.spring.model.jam.stereotype.SpringMetaStereotypeComponent

internal class ImmediateSpringComponentStub(psiClassAnchor: PsiClass, private val beanName: String) : SpringMetaStereotypeComponent(null, psiClassAnchor) {
  override fun getBeanName(): String = beanName
}
