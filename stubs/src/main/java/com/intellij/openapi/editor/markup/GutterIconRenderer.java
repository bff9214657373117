// Stand-in for the host IDE's GutterIconRenderer: how a gutter icon is drawn; here, where it sits.
package com.intellij.openapi.editor.markup;

public abstract class GutterIconRenderer {
  public enum Alignment {
    LEFT, RIGHT, CENTER
  }
}
