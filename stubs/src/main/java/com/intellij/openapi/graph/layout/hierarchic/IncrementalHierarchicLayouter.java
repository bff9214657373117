// Stand-in for the host IDE's IncrementalHierarchicLayouter: a layouter that places nodes in layers along the flow of the edges.
package com.intellij.openapi.graph.layout.hierarchic;

import com.intellij.openapi.graph.layout.Layouter;

public interface IncrementalHierarchicLayouter extends Layouter {
  void setConsiderNodeLabelsEnabled(boolean enabled);

  void setIntegratedEdgeLabelingEnabled(boolean enabled);

  void setOrthogonallyRouted(boolean orthogonal);

  void setEdgeToEdgeDistance(double distance);

  void setBackloopRoutingEnabled(boolean enabled);

  void setLayoutOrientation(byte orientation);
}
