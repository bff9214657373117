/*
 * Defines a bean tree node: its parent, navigation element, name, ordering priority,
 * selectability, search terms and how it draws its label.
 */
package com.intellij.spring.ide.code.actions.generate.autowire

import com.intellij.ide.projectView.PresentationData
import com.intellij.psi.PsiElement

interface TreeNodeDelegate {
    val parent: TreeNodeDelegate?
        get() = null
    val psiElement: PsiElement?
        get() = null
    val name: String
    val priority: Int
        get() = 0
    val isSelectable: Boolean
        get() = true
    /**
     * By default a node can be found only by its own name.
     */
    val searchParts: List<String>
        get() = listOf(name)
    fun update(presentation: PresentationData, viewSettings: BeanTreeStructure.ViewSettings)
}
