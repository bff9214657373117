// Stand-in for the host IDE's smart pointer helpers: a smart pointer to a PSI element.
@file:JvmName("SmartPointersKt")

package com.intellij.psi

/** A pointer that finds the element again after changes. */
fun <E : PsiElement> E.createSmartPointer(): SmartPsiElementPointer<E> = SmartPointerManager.createPointer(this)
