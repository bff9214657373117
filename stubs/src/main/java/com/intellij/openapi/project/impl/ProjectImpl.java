// Stand-in for the host IDE's project: project services from the descriptor, over one base folder.
package com.intellij.openapi.project.impl;

import com.intellij.openapi.components.impl.ComponentManagerImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;

import java.nio.file.Path;

public final class ProjectImpl extends ComponentManagerImpl implements Project {
  private final Path myBasePath;
  private final UserDataHolderBase myUserData = new UserDataHolderBase();

  public ProjectImpl(ClassLoader loader, Path basePath) {
    super(loader);
    myBasePath = basePath.toAbsolutePath().normalize();
  }

  @Override
  public String getName() {
    return myBasePath.getFileName() == null ? myBasePath.toString() : myBasePath.getFileName().toString();
  }

  @Override
  public String getBasePath() {
    return myBasePath.toString();
  }

  @Override
  public boolean isDefault() {
    return false;
  }

  /**
   * Always true in this stub, unlike the host IDE's project, which reports true only once it is
   * fully opened and not yet disposed.
   */
  @Override
  public boolean isInitialized() {
    return true;
  }

  @Override
  public <T> T getUserData(Key<T> key) {
    return myUserData.getUserData(key);
  }

  @Override
  public <T> void putUserData(Key<T> key, T value) {
    myUserData.putUserData(key, value);
  }

  @Override
  public String toString() {
    return "Project " + getName();
  }
}
