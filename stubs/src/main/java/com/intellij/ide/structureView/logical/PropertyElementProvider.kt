// Stand-in for the host IDE's PropertyElementProvider: the values shown as a named property of a parent in the logical structure view.
package com.intellij.ide.structureView.logical

interface PropertyElementProvider<P, C> : LogicalStructureElementsProvider<P, C> {
  /** The name the values are shown under. */
  val propertyName: String
}
