// Stand-in for the host IDE's RefreshQueue: brings virtual files up to date with the disk; the stand-in's files read the disk directly, so a refresh only runs its finish action.
package com.intellij.openapi.vfs.newvfs;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;

@Service(Service.Level.APP)
public class RefreshQueue {
  public static RefreshQueue getInstance() {
    return ApplicationManager.getApplication().getService(RefreshQueue.class);
  }

  public void refresh(boolean async, boolean recursive, Runnable finishRunnable, VirtualFile... files) {
    VirtualFileManager.getInstance().incModificationCount();
    if (finishRunnable != null) finishRunnable.run();
  }
}
