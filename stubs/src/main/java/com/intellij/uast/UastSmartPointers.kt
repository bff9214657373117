// Stand-in for the host IDE's UAST smart pointer helpers.
@file:JvmName("UastSmartPointerKt")

package com.intellij.uast

import org.jetbrains.uast.UElement

/** A smart pointer to this element. */
inline fun <reified T : UElement> T.createUastSmartPointer(): UastSmartPointer<T> = UastSmartPointer(this, T::class.java)
