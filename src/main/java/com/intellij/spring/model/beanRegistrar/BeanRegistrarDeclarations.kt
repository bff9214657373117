@file:JvmName("BeanRegistrarDeclarations")

package com.intellij.spring.model.beanRegistrar

import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UVariable

/**
 * The declaration that holds a bean registering call (e.g. a `val` of the Kotlin bean DSL whose
 * initializer registers the bean); null when the call is not held by a variable or field.
 */
fun getBeanDeclarationElement(call: UCallExpression): UVariable? {
  var current: UElement? = call.uastParent
  while (current != null && current !is UMethod) {
    if (current is UVariable) return current
    current = current.uastParent
  }
  return null
}
