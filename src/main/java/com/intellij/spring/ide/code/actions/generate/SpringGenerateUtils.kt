/*
 * Finds the nearest UAST element at the editor caret by converting the caret's PSI element, and
 * then its parents in turn while conversion fails; returns null if none converts.
 */
package com.intellij.spring.ide.code.actions.generate

import com.intellij.microservices.jvm.inject.getElementAtCaret
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiElement
import org.jetbrains.uast.UElement
import org.jetbrains.uast.toUElement

fun getFirstUElement(editor: Editor): UElement? {
    var psiElement: PsiElement? = getElementAtCaret(editor)
    var uElement: UElement? = null
    while (psiElement != null && uElement == null) {
        uElement = psiElement.toUElement()
        if (uElement == null) {
            psiElement = psiElement.parent
        }
    }
    return uElement
}
