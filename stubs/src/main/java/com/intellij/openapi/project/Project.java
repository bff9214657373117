// Stand-in for the host IDE's Project: a project-level service container over a base folder.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.UserDataHolder;

public interface Project extends ComponentManager, UserDataHolder {
  String getName();

  String getBasePath();

  boolean isDefault();

  boolean isInitialized();

  /** The folder of the base path, or null when it is not on disk. */
  @Deprecated
  default com.intellij.openapi.vfs.VirtualFile getBaseDir() {
    String basePath = getBasePath();
    return basePath == null ? null : com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByPath(basePath);
  }
}
