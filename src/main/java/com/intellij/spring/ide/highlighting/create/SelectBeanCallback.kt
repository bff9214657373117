/*
 * Bridges the bean chooser popup back to a suspended coroutine: the selected bean's class is
 * converted to a UAST class, which may be null, and the waiting continuation resumes with it.
 */
package com.intellij.spring.ide.highlighting.create

import com.intellij.spring.ide.code.actions.generate.autowire.SpringBeanPointerTreeWrapper
import kotlinx.coroutines.CancellableContinuation
import org.jetbrains.uast.UClass
import org.jetbrains.uast.toUElement
import kotlin.coroutines.resume

internal class SelectBeanCallback(private val continuation: CancellableContinuation<UClass?>) : (SpringBeanPointerTreeWrapper) -> Unit {
  override fun invoke(it: SpringBeanPointerTreeWrapper) {
    val uClass = it.beanWrapper.bean.beanClass.toUElement(UClass::class.java)
    continuation.resume(uClass)
  }
}
