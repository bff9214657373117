/*
 * Supplies the name, coloured text and icon for publisher nodes. Both texts come from source code:
 * the identifying element gives the name, and its enclosing call gives the displayed text.
 */
package com.intellij.spring.ide.structure.logical.events

import com.intellij.ide.structureView.logical.model.LogicalModelPresentationProvider
import com.intellij.ide.util.treeView.PresentableNodeDescriptor
import com.intellij.psi.PsiClass
import com.intellij.psi.util.parentOfType
import com.intellij.spring.SpringApiIcons
import com.intellij.ui.SimpleTextAttributes
import javax.swing.Icon

class SpringLogicalStructureEventPublisherPresentation : LogicalModelPresentationProvider<SpringLogicalStructureEventPublisher>() {
  override fun getName(t: SpringLogicalStructureEventPublisher): String {
    // The name is the raw source text of the identifying element, such as the argument expression.
    return t.eventPublisher.identifyingElement.text
  }

  override fun getColoredText(t: SpringLogicalStructureEventPublisher): MutableList<PresentableNodeDescriptor.ColoredFragment> =
    mutableListOf<PresentableNodeDescriptor.ColoredFragment>().also { result ->
      val callExpression = t.eventPublisher.identifyingElement.parent.parent
      if (!t.internal) {
        // The nearest enclosing PsiClass supplies the "ClassName: " prefix; if there is none, no
        // prefix is added.
        callExpression.parentOfType<PsiClass>()?.let {
          result.add(PresentableNodeDescriptor.ColoredFragment("${it.name}: ", SimpleTextAttributes.REGULAR_ATTRIBUTES))
        }
        result.add(PresentableNodeDescriptor.ColoredFragment(callExpression.text, SimpleTextAttributes.GRAYED_SMALL_ATTRIBUTES))
      } else {
        // Internal publishers show only the call text in regular style, with no class prefix.
        result.add(PresentableNodeDescriptor.ColoredFragment(callExpression.text, SimpleTextAttributes.REGULAR_ATTRIBUTES))
      }
    }

  override fun getIcon(t: SpringLogicalStructureEventPublisher): Icon = SpringApiIcons.Gutter.Publisher
}
