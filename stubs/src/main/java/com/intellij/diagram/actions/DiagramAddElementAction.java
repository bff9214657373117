// Stand-in for the host IDE's DiagramAddElementAction: the action that adds an element the user picks to a diagram.
package com.intellij.diagram.actions;

import com.intellij.openapi.actionSystem.AnAction;

public abstract class DiagramAddElementAction extends AnAction {
  protected DiagramAddElementAction(String text) {
    super(text);
  }
}
