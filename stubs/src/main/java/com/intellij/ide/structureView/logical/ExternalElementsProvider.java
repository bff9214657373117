// Stand-in for the host IDE's ExternalElementsProvider: elements from elsewhere in the project shown below a parent in the logical structure view.
package com.intellij.ide.structureView.logical;

public interface ExternalElementsProvider<P, C> extends LogicalStructureElementsProvider<P, C> {
}
