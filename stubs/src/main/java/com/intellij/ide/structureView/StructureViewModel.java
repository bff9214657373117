// Stand-in for the host IDE's StructureViewModel: the tree a structure view shows for a file: its root and the element at the caret.
package com.intellij.ide.structureView;

import com.intellij.openapi.Disposable;

public interface StructureViewModel extends Disposable {
  StructureViewTreeElement getRoot();

  /** The value of the node the caret stands in; null when none. */
  default Object getCurrentEditorElement() {
    return null;
  }

  @Override
  default void dispose() {
  }
}
