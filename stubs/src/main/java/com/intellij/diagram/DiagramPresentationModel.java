// Stand-in for the host IDE's DiagramPresentationModel: how an open diagram is presented (its state of shown categories).
package com.intellij.diagram;

import com.intellij.diagram.presentation.DiagramState;

public interface DiagramPresentationModel {
  DiagramState getPresentation();
}
