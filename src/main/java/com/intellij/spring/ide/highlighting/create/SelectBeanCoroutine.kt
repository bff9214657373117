/*
 * Suspends until the user picks a bean in a chooser popup placed at the editor, then returns that
 * bean's UAST class. The model, loader and tree structure go straight to the popup, and
 * SelectBeanCallback resumes the continuation when a bean is selected.
 */
package com.intellij.spring.ide.highlighting.create

import com.intellij.openapi.editor.Editor
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.ide.code.actions.generate.autowire.BeanTreeModel
import com.intellij.spring.ide.code.actions.generate.autowire.BeanTreeStructure
import com.intellij.spring.ide.code.actions.generate.autowire.SpringBeanChoosePopup
import kotlinx.coroutines.suspendCancellableCoroutine
import org.jetbrains.uast.UClass

internal class SelectBeanCoroutine(
  private val model: BeanTreeModel,
  private val loader: SelectBeanLoader,
  private val structure: BeanTreeStructure,
  private val editor: Editor,
) {
  suspend operator fun invoke(): UClass? = suspendCancellableCoroutine { cont ->
    val popup = SpringBeanChoosePopup(model,
                                      loader,
                                      structure,
                                      SpringBundle.message("spring.bean.dependencies.chooser.title"),
                                      false,
                                      SelectBeanCallback(cont))
    // Showing the popup returns at once; the coroutine stays suspended until the callback fires or
    // the coroutine is cancelled.
    popup.showInBestPositionFor(editor)
  }
}
