// Stand-in for the host IDE's StructureViewWrapper: the structure tool window's view of the file being edited.
package com.intellij.ide.structureView;

import com.intellij.openapi.vfs.VirtualFile;

public interface StructureViewWrapper {
  /** Shows the structure of the file; false when it cannot. */
  boolean selectCurrentElement(VirtualFile file);
}
