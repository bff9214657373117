// Stand-in for the host IDE's VFileEvent: one change of the virtual file system, as bulk listeners get it.
package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.VirtualFile;

public abstract class VFileEvent {
  private final Object myRequestor;

  protected VFileEvent(Object requestor) {
    myRequestor = requestor;
  }

  public Object getRequestor() {
    return myRequestor;
  }

  /** The file changed; null when it does not exist (yet). */
  public abstract VirtualFile getFile();

  public abstract String getPath();
}
