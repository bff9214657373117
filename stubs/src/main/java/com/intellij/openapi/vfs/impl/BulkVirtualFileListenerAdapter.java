// Stand-in for the host IDE's BulkVirtualFileListenerAdapter: hands the batches of file changes to a one-by-one VirtualFileListener.
package com.intellij.openapi.vfs.impl;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileEvent;
import com.intellij.openapi.vfs.VirtualFileListener;
import com.intellij.openapi.vfs.newvfs.BulkFileListener;
import com.intellij.openapi.vfs.newvfs.events.VFileDeleteEvent;
import com.intellij.openapi.vfs.newvfs.events.VFileEvent;

import java.util.List;

/**
 * Only deletion events reach the adapted listener in this stub, before and after; the IDE's
 * adapter also forwards creations, content changes, moves, copies and property changes.
 */
public class BulkVirtualFileListenerAdapter implements BulkFileListener {
  private final VirtualFileListener myAdapted;

  public BulkVirtualFileListenerAdapter(VirtualFileListener adapted) {
    myAdapted = adapted;
  }

  @Override
  public void before(List<? extends VFileEvent> events) {
    for (VFileEvent event : events) {
      if (event instanceof VFileDeleteEvent) myAdapted.beforeFileDeletion(toVirtualFileEvent(event));
    }
  }

  @Override
  public void after(List<? extends VFileEvent> events) {
    for (VFileEvent event : events) {
      if (event instanceof VFileDeleteEvent) myAdapted.fileDeleted(toVirtualFileEvent(event));
    }
  }

  private static VirtualFileEvent toVirtualFileEvent(VFileEvent event) {
    VirtualFile file = event.getFile();
    return new VirtualFileEvent(event.getRequestor(), file, file == null ? null : file.getParent());
  }
}
