/*
 * Wraps the copied bean references so that the editor's copy-paste support can carry them along
 * with the text. DATA_FLAVOR, built on the processor class, marks this payload so the paste side
 * can find it.
 */
package com.intellij.spring.ide.editor.copyPaste

import com.intellij.codeInsight.editorActions.TextBlockTransferableData
import java.awt.datatransfer.DataFlavor
import java.io.Serializable

class SpringBeanTransferableData(val beanReferences: List<SpringBeanReferenceData>) : TextBlockTransferableData, Serializable {
  companion object {
    private const val serialVersionUID: Long = 1L

    @JvmStatic
    val DATA_FLAVOR: DataFlavor = DataFlavor(SpringBeanCopyPasteProcessor::class.java, "class: SpringBeanCopyPasteProcessor")
  }

  override fun getFlavor(): DataFlavor = DATA_FLAVOR
}
