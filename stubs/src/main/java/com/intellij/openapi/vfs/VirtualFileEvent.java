// Stand-in for the host IDE's VirtualFileEvent: a change of one virtual file (created, deleted, changed), with the file and its parent.
package com.intellij.openapi.vfs;

import java.util.EventObject;

public class VirtualFileEvent extends EventObject {
  private final VirtualFile myFile;
  private final VirtualFile myParent;

  public VirtualFileEvent(Object requestor, VirtualFile file, VirtualFile parent) {
    super(requestor == null ? file : requestor);
    myFile = file;
    myParent = parent;
  }

  public VirtualFile getFile() {
    return myFile;
  }

  public VirtualFile getParent() {
    return myParent;
  }

  public String getFileName() {
    return myFile.getName();
  }
}
