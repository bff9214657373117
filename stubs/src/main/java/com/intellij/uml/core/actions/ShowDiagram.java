// Stand-in for the host IDE's ShowDiagram: opens the diagram in an editor tab.
package com.intellij.uml.core.actions;

public abstract class ShowDiagram extends ShowDiagramBase {
}
