// Stand-in for the host IDE's VirtualFileManager: finds virtual files by URL; its counter grows when files are refreshed.
package com.intellij.openapi.vfs;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.util.SimpleModificationTracker;

@Service(Service.Level.APP)
public class VirtualFileManager extends SimpleModificationTracker {
  /** The topic of the changes of the virtual file system, told in batches (on the application's message bus). */
  public static final com.intellij.util.messages.Topic<com.intellij.openapi.vfs.newvfs.BulkFileListener> VFS_CHANGES =
    new com.intellij.util.messages.Topic<>("NewVirtualFileSystem changes", com.intellij.openapi.vfs.newvfs.BulkFileListener.class);

  public static VirtualFileManager getInstance() {
    return ApplicationManager.getApplication().getService(VirtualFileManager.class);
  }

  /** Finds a file by URL ("file:///a/b", "jar:///a.jar!/x"); other protocols are not known here. */
  public VirtualFile findFileByUrl(String url) {
    int separator = url.indexOf("://");
    if (separator < 0) return null;
    String protocol = url.substring(0, separator);
    String path = url.substring(separator + 3);
    if (LocalFileSystem.PROTOCOL.equals(protocol)) return LocalFileSystem.getInstance().findFileByPath(path);
    if (JarFileSystem.PROTOCOL.equals(protocol)) return JarFileSystem.getInstance().findFileByPath(path);
    return null;
  }
}
