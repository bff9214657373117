/*
 * Supplies the name, coloured text and icon for listener nodes. The text comes from the listener's
 * PSI method, and the `internal` flag picks between a plain signature and a class-prefixed, greyed
 * one.
 */
package com.intellij.spring.ide.structure.logical.events

import com.intellij.ide.structureView.logical.model.LogicalModelPresentationProvider
import com.intellij.ide.util.treeView.PresentableNodeDescriptor
import com.intellij.psi.util.PsiFormatUtil
import com.intellij.psi.PsiSubstitutor
import com.intellij.spring.SpringApiIcons
import com.intellij.ui.SimpleTextAttributes
import javax.swing.Icon

class SpringLogicalStructureEventListenerPresentation : LogicalModelPresentationProvider<SpringLogicalStructureEventListener>() {
  /**
   * Falls back to an empty name when the listener has no PSI element.
   */
  override fun getName(t: SpringLogicalStructureEventListener): String =
    t.eventListener.psiElement?.name ?: ""

  /**
   * The method is formatted as name, parameter types, then return type, e.g. onOrder(OrderEvent):
   * void. If there is no PSI element, the list stays empty.
   */
  override fun getColoredText(t: SpringLogicalStructureEventListener): MutableList<PresentableNodeDescriptor.ColoredFragment> =
    mutableListOf<PresentableNodeDescriptor.ColoredFragment>().also { result ->
      t.eventListener.psiElement?.let { psiMethod ->
        val method= PsiFormatUtil.formatMethod(psiMethod, PsiSubstitutor.EMPTY, PsiFormatUtil.SHOW_NAME or PsiFormatUtil.TYPE_AFTER or PsiFormatUtil.SHOW_PARAMETERS,
                                               PsiFormatUtil.SHOW_TYPE)
        // Listeners shown from outside their own class get a regular-style "ClassName: " prefix
        // followed by the greyed, small signature, e.g. "OrderService: " then onOrder(OrderEvent):
        // void.
        if (!t.internal) {
          // When the method has no containing class, the prefix is skipped and only the greyed
          // signature remains.
          psiMethod.containingClass?.let { containingClass ->
            result.add(PresentableNodeDescriptor.ColoredFragment("${containingClass.name}: ", SimpleTextAttributes.REGULAR_ATTRIBUTES))
          }
          result.add(PresentableNodeDescriptor.ColoredFragment(method, SimpleTextAttributes.GRAYED_SMALL_ATTRIBUTES))
        } else {
          // Internal listeners show just the signature in regular style, with no class prefix.
          result.add(PresentableNodeDescriptor.ColoredFragment(method, SimpleTextAttributes.REGULAR_ATTRIBUTES))
        }
      }
    }

  override fun getIcon(t: SpringLogicalStructureEventListener): Icon = SpringApiIcons.Listener
}
