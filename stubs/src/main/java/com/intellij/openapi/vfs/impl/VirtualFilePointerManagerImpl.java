// Stand-in for the host's file pointer manager: pointers that hold a URL and find its file through the virtual file manager each time.
package com.intellij.openapi.vfs.impl;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.openapi.vfs.pointers.VirtualFilePointer;
import com.intellij.openapi.vfs.pointers.VirtualFilePointerListener;
import com.intellij.openapi.vfs.pointers.VirtualFilePointerManager;

@Service
public final class VirtualFilePointerManagerImpl extends VirtualFilePointerManager {
  /**
   * The parent and listener are ignored here: the pointer is never disposed with the parent, and
   * the listener is never told of changes.
   */
  @Override
  public VirtualFilePointer create(String url, Disposable parent, VirtualFilePointerListener listener) {
    return new UrlPointer(url);
  }

  @Override
  public VirtualFilePointer create(VirtualFile file, Disposable parent, VirtualFilePointerListener listener) {
    return new UrlPointer(file.getUrl());
  }

  private record UrlPointer(String url) implements VirtualFilePointer {
    @Override
    public VirtualFile getFile() {
      VirtualFile file = VirtualFileManager.getInstance().findFileByUrl(url);
      return file != null && file.isValid() ? file : null;
    }

    @Override
    public String getUrl() {
      return url;
    }

    /**
     * Always true in this stub; in the IDE a pointer turns invalid once its parent is disposed.
     */
    @Override
    public boolean isValid() {
      return true;
    }
  }
}
