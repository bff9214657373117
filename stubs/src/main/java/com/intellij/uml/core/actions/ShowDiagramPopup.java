// Stand-in for the host IDE's ShowDiagramPopup: opens the diagram in a popup at a point of the screen.
package com.intellij.uml.core.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.ui.awt.RelativePoint;

import java.awt.Component;
import java.awt.Point;

public abstract class ShowDiagramPopup extends ShowDiagramBase {
  /** Where the popup opens: the centre of the context's component, else the top left corner of the screen. */
  protected RelativePoint getLocation(DataContext context, AnActionEvent e) {
    Object component = context == null ? null : context.getData(PlatformDataKeys.CONTEXT_COMPONENT.getName());
    if (component instanceof Component c) {
      return new RelativePoint(c, new Point(c.getWidth() / 2, c.getHeight() / 2));
    }
    return new RelativePoint(new Point(0, 0));
  }
}
