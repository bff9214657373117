// Stand-in for the host IDE's StructureViewFactoryEx: the structure view factory with the structure tool window's view; the stand-in has no tool window, so no view is open.
package com.intellij.ide.structureView;

import com.intellij.openapi.components.Service;

@Service(Service.Level.PROJECT)
public class StructureViewFactoryEx extends StructureViewFactory {
  private volatile StructureViewWrapper myWrapper;

  /** The structure tool window's view; null while none is open. */
  public StructureViewWrapper getStructureViewWrapper() {
    return myWrapper;
  }

  /** Records the view the structure tool window opened. */
  public void setStructureViewWrapper(StructureViewWrapper wrapper) {
    myWrapper = wrapper;
  }
}
