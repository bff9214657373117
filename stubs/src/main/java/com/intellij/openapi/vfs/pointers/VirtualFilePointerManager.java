// Stand-in for the host IDE's VirtualFilePointerManager: makes pointers to files by URL.
package com.intellij.openapi.vfs.pointers;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.impl.VirtualFilePointerManagerImpl;

public abstract class VirtualFilePointerManager {
  public static VirtualFilePointerManager getInstance() {
    // The fallback to the stub's own manager class is extra here; the IDE's getInstance returns
    // only the registered service.
    VirtualFilePointerManager registered = ApplicationManager.getApplication().getService(VirtualFilePointerManager.class);
    return registered != null ? registered : ApplicationManager.getApplication().getService(VirtualFilePointerManagerImpl.class);
  }

  public abstract VirtualFilePointer create(String url, Disposable parent, VirtualFilePointerListener listener);

  public abstract VirtualFilePointer create(VirtualFile file, Disposable parent, VirtualFilePointerListener listener);
}
