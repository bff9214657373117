/*
 * Bundles what the bean tree works from: the project, smart pointers to the class being edited and
 * to the element at the caret (which may be null), and a coroutine scope.
 */
package com.intellij.spring.ide.code.actions.generate.autowire

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.uast.UastSmartPointer
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.uast.UClass

class BeanTreeModel(
  val project: Project,
  val containingUClassPointer: UastSmartPointer<UClass>,
  val elementAtCaretPointer: SmartPsiElementPointer<PsiElement>?,
  val coroutineScope: CoroutineScope
)
