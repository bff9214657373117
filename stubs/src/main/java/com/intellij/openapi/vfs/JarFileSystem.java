// Stand-in for the host IDE's JarFileSystem: the entries of jar files, at paths "/dir/lib.jar!/entry/path".
package com.intellij.openapi.vfs;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.vfs.impl.JarFileSystemImpl;

public abstract class JarFileSystem extends VirtualFileSystem {
  public static final String PROTOCOL = "jar";
  public static final String JAR_SEPARATOR = "!/";

  public static JarFileSystem getInstance() {
    return ApplicationManager.getApplication() == null ? JarFileSystemImpl.INSTANCE
                                                       : ApplicationManager.getApplication().getService(JarFileSystemImpl.class);
  }
}
