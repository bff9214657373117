// Stand-in for the host IDE's PresentableNodeDescriptor: a node descriptor that fills a PresentationData.
package com.intellij.ide.util.treeView;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.openapi.project.Project;

public abstract class PresentableNodeDescriptor<E> extends NodeDescriptor<E> {
  private PresentationData myPresentation;

  protected PresentableNodeDescriptor(Project project, NodeDescriptor<?> parentDescriptor) {
    super(project, parentDescriptor);
  }

  /** Fills the node's presentation: its texts, icon, location. */
  protected abstract void update(PresentationData presentation);

  @Override
  public final boolean update() {
    PresentationData fresh = new PresentationData();
    update(fresh);
    boolean changed = !fresh.equals(myPresentation);
    myPresentation = fresh;
    if (fresh.getPresentableText() != null) myName = fresh.getPresentableText();
    myClosedIcon = fresh.getIcon(false);
    return changed;
  }

  public final PresentationData getPresentation() {
    if (myPresentation == null) update();
    return myPresentation;
  }

  /** A piece of a node's text with its style. */
  public static final class ColoredFragment {
    private final String myText;
    private final String myToolTip;
    private final com.intellij.ui.SimpleTextAttributes myAttributes;

    public ColoredFragment(String fragment, com.intellij.ui.SimpleTextAttributes attributes) {
      this(fragment, null, attributes);
    }

    public ColoredFragment(String fragment, String tooltip, com.intellij.ui.SimpleTextAttributes attributes) {
      myText = fragment;
      myToolTip = tooltip;
      myAttributes = attributes;
    }

    public String getText() {
      return myText;
    }

    public String getToolTip() {
      return myToolTip;
    }

    public com.intellij.ui.SimpleTextAttributes getAttributes() {
      return myAttributes;
    }
  }
}
