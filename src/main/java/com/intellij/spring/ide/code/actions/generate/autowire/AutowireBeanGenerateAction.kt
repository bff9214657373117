/*
 * Decides whether the autowire-bean generate action is offered in the editor, while
 * AutowireBeanActionHandler does the generation. It takes the first UAST element at the caret,
 * climbs to its enclosing class, and accepts only a class that is neither an interface nor an
 * enum, has a qualified name, and that GenerateAutowiredDependenciesUtil reports as annotated or
 * mapped.
 */
package com.intellij.spring.ide.code.actions.generate.autowire

import com.intellij.codeInsight.generation.actions.BaseGenerateAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiFile
import com.intellij.spring.ide.code.actions.generate.getFirstUElement
import com.intellij.spring.ide.code.generate.GenerateAutowiredDependenciesUtil
import org.jetbrains.uast.UClass
import org.jetbrains.uast.getParentOfType

class AutowireBeanGenerateAction : BaseGenerateAction(AutowireBeanActionHandler()) {
    override fun isValidForFile(project: Project, editor: Editor, psiFile: PsiFile): Boolean {
        val uElement = getFirstUElement(editor) ?: return false
        // With strict = false the element itself is returned when it is already a class.
        val uClass = uElement.getParentOfType<UClass>(strict = false) ?: return false
        return acceptPsiClass(uClass.javaPsi)
    }

    private fun acceptPsiClass(clazz: PsiClass): Boolean {
        return !clazz.isInterface && !clazz.isEnum && clazz.qualifiedName != null && GenerateAutowiredDependenciesUtil.isAnnotatedOrMapped(clazz)
    }
}
