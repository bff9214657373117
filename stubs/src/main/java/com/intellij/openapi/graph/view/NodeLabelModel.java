// Stand-in for the host IDE's NodeLabelModel: where labels of a node may be placed.
package com.intellij.openapi.graph.view;

public interface NodeLabelModel {
}
