/*
 * Supplies PSI references for an element by building BindingPropertyReferences over that same
 * element, passed twice, with null as the third argument.
 */
package com.intellij.spring.web.mvc.taglib

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceProvider
import com.intellij.util.ProcessingContext

class FormPathReferenceProvider : PsiReferenceProvider() {
    override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
        return BindingPropertyReferences(element, element, null).getPsiReferences()
    }
}
