// Stand-in for the host IDE's RelativePoint: a point on the screen, relative to a component.
package com.intellij.ui.awt;

import java.awt.Point;

public class RelativePoint {
  private final Point myPoint;

  public RelativePoint(Point point) {
    myPoint = point;
  }

  public Point getPoint() {
    return new Point(myPoint);
  }
}
