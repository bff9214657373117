// Stand-in for the host IDE's DiagramRelationshipInfo: how an edge between two diagram nodes is drawn.
package com.intellij.diagram;

public interface DiagramRelationshipInfo {
}
