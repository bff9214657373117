/*
 * Carries Spring bean references from a copy to a later paste. On copy, collectTransferableData
 * turns each selection into a range, gathers the bean references in it, and wraps them in one data
 * item. extractTransferableData reads that item back from the clipboard content.
 * processTransferableData passes the merged references and the caret offset to
 * SpringBeanCopyPasteService. Collection is skipped when the registry flag is set or the file's
 * module lacks the Spring library.
 */
package com.intellij.spring.ide.editor.copyPaste

import com.intellij.codeInsight.editorActions.CopyPastePostProcessor
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.RangeMarker
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Ref
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.registry.Registry
import com.intellij.psi.PsiFile
import com.intellij.spring.SpringLibraryUtil
import java.awt.datatransfer.Transferable

class SpringBeanCopyPasteProcessor : CopyPastePostProcessor<SpringBeanTransferableData>() {

  override fun collectTransferableData(
    file: PsiFile,
    editor: Editor,
    startOffsets: IntArray,
    endOffsets: IntArray,
  ): List<SpringBeanTransferableData> {
    if (Registry.`is`("spring.bean.copy.paste.disable") || !file.isPossiblySpringFile()) {
      return emptyList()
    }

    val beanReferences = timeoutRunBlocking(file.project) {
      // Start and end offsets are paired by index. A selection with no length, such as a bare
      // caret (10, 10), is dropped. distinctBy keeps only the first reference for each bean name,
      // across all carets.
      startOffsets.zip(endOffsets)
        .mapNotNull { (startOffset, endOffset) ->
          if (startOffset >= endOffset) null else TextRange(startOffset, endOffset)
        }
        .flatMap { range -> collectBeanReferencesInRange(file, range) }
        .distinctBy { it.beanName }
    }

    if (beanReferences.isEmpty()) {
      return emptyList()
    }

    // All references go into a single data item, so a copy adds at most one item to the clipboard.
    return listOf(SpringBeanTransferableData(beanReferences))
  }

  private fun PsiFile.isPossiblySpringFile(): Boolean {
    val module = ModuleUtilCore.findModuleForPsiElement(this)
    return SpringLibraryUtil.hasSpringLibrary(module)
  }

  override fun extractTransferableData(content: Transferable): List<SpringBeanTransferableData> {
    try {
      val data = content.getTransferData(SpringBeanTransferableData.DATA_FLAVOR)
      // Content of any other type gives an empty list rather than an error.
      return (data as? SpringBeanTransferableData)?.let { listOf(it) } ?: emptyList()
    }
    catch (exception: Exception) {
      // Cancellation is rethrown so it still reaches the caller. Any other failure, such as an
      // unsupported flavor, yields no data.
      if (exception is ProcessCanceledException) {
        throw exception
      }
      return emptyList()
    }
  }

  override fun processTransferableData(
    project: Project,
    editor: Editor,
    bounds: RangeMarker,
    caretOffset: Int,
    indented: Ref<in Boolean>,
    values: List<SpringBeanTransferableData>,
  ) {
    // References from every data item are merged, and the paste does nothing when there are none.
    val beanReferences = values.flatMap { it.beanReferences }
    if (beanReferences.isEmpty()) {
      return
    }
    SpringBeanCopyPasteService.getInstance(project).onPasteBeans(editor.document, caretOffset, beanReferences)
  }

  /**
   * Returning false lets paste processing run without committing documents first.
   */
  override fun requiresAllDocumentsToBeCommitted(editor: Editor, project: Project): Boolean = false

}
