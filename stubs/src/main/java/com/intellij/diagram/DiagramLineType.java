// Stand-in for the host IDE's DiagramLineType: how the line of a diagram edge is drawn.
package com.intellij.diagram;

public enum DiagramLineType {
  SOLID, DASHED, DOTTED, DASH_DOT
}
