// Stand-in for the host IDE's LogicalModelPresentationProvider: name, icon and colored text of a logical model node.
package com.intellij.ide.structureView.logical.model;

import com.intellij.ide.presentation.PresentationProvider;
import com.intellij.ide.util.treeView.PresentableNodeDescriptor;

import java.util.ArrayList;
import java.util.List;

public abstract class LogicalModelPresentationProvider<T> extends PresentationProvider<T> {
  /** The node's text in styled fragments; by default its name, plain. */
  public List<PresentableNodeDescriptor.ColoredFragment> getColoredText(T t) {
    List<PresentableNodeDescriptor.ColoredFragment> fragments = new ArrayList<>();
    String name = getName(t);
    if (name != null) fragments.add(new PresentableNodeDescriptor.ColoredFragment(name, com.intellij.ui.SimpleTextAttributes.REGULAR_ATTRIBUTES));
    return fragments;
  }
}
