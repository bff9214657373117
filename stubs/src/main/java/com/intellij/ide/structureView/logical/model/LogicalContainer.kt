// Stand-in for the host IDE's LogicalContainer: a logical structure node that holds a list of child models, described by a type and attributes.
package com.intellij.ide.structureView.logical.model

interface LogicalContainer<T> : LogicalPsiDescription {
  /** The child models shown below the node. */
  val elements: List<T>

  override fun type(): String = javaClass.simpleName

  override fun attributes(): Map<String, Any?> = emptyMap()
}
