// Stand-in for the host IDE's RelativePoint: a point on the screen, relative to a component.
package com.intellij.ui.awt;

import java.awt.Point;

public class RelativePoint {
  private final Point myPoint;

  public RelativePoint(Point point) {
    myPoint = point;
  }

  /** The point of the mouse event, on the screen when its component is shown. */
  public RelativePoint(java.awt.event.MouseEvent event) {
    this(event.getComponent(), event.getPoint());
  }

  /** The point relative to the component, on the screen when the component is shown. */
  public RelativePoint(java.awt.Component component, Point point) {
    Point screen = new Point(point);
    if (component != null && component.isShowing()) {
      Point origin = component.getLocationOnScreen();
      screen.translate(origin.x, origin.y);
    }
    myPoint = screen;
  }

  public Point getPoint() {
    return new Point(myPoint);
  }
}
