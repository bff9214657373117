// Stand-in for the host IDE's ProjectViewNodeDecorator: an extension that changes how project view nodes are shown (icon, texts).
package com.intellij.ide.projectView;

public interface ProjectViewNodeDecorator {
  /** Changes the presentation of the node. */
  void decorate(ProjectViewNode<?> node, PresentationData data);
}
