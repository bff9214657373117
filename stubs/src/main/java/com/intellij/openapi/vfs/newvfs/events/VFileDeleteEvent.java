// Stand-in for the host IDE's VFileDeleteEvent: the deletion of a virtual file.
package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.VirtualFile;

public class VFileDeleteEvent extends VFileEvent {
  private final VirtualFile myFile;

  public VFileDeleteEvent(Object requestor, VirtualFile file) {
    super(requestor);
    myFile = file;
  }

  @Override
  public VirtualFile getFile() {
    return myFile;
  }

  @Override
  public String getPath() {
    return myFile.getPath();
  }
}
