// Stand-in for the host IDE's UastLiteralUtils.kt: tells whether a UAST element is a string literal that hosts references.
@file:JvmName("UastLiteralUtils")

package org.jetbrains.uast

import org.jetbrains.uast.expressions.UInjectionHost

fun UElement.isInjectionHost(): Boolean = this is UInjectionHost && this.isString
