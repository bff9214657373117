// Stand-in for the host IDE's ContainerElementsProvider: the child elements of a parent, shown under a node of the provider's own in the logical structure view.
package com.intellij.ide.structureView.logical;

public interface ContainerElementsProvider<P, C> extends LogicalStructureElementsProvider<P, C> {
}
