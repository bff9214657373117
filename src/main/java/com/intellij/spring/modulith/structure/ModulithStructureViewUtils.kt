/*
 * Helpers that wrap text in a colored tree-node fragment, using either the regular or the grayed
 * text style.
 */
package com.intellij.spring.modulith.structure

import com.intellij.ide.util.treeView.PresentableNodeDescriptor
import com.intellij.ui.SimpleTextAttributes

fun regularFragment(text: String): PresentableNodeDescriptor.ColoredFragment =
  PresentableNodeDescriptor.ColoredFragment(text, SimpleTextAttributes.REGULAR_ATTRIBUTES)

fun grayedFragment(text: String): PresentableNodeDescriptor.ColoredFragment =
  PresentableNodeDescriptor.ColoredFragment(text, SimpleTextAttributes.GRAYED_ATTRIBUTES)
