// Stand-in for the host IDE's LineMarkersPass: the editor pass that collects gutter marks; here its method separator marks.
package com.intellij.codeInsight.daemon.impl;

import com.intellij.codeInsight.daemon.LineMarkerInfo;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.psi.PsiElement;

public final class LineMarkersPass {
  private LineMarkersPass() {
  }

  /** A mark that draws a method separator line above the element; it has no icon. */
  public static LineMarkerInfo<PsiElement> createMethodSeparatorLineMarker(PsiElement startFrom, EditorColorsManager colorsManager) {
    return new LineMarkerInfo<>(startFrom, startFrom.getTextRange(), null, element -> null);
  }
}
