// Stand-in for the host IDE's StructureViewWrapperImpl: the structure tool window's view of the edited file, rebuilt on request.
package com.intellij.ide.impl;

import com.intellij.ide.structureView.StructureViewWrapper;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.concurrent.atomic.AtomicInteger;

public class StructureViewWrapperImpl implements StructureViewWrapper {
  private final Project myProject;
  private final AtomicInteger myUpdates = new AtomicInteger();
  private volatile VirtualFile myFile;

  public StructureViewWrapperImpl(Project project) {
    myProject = project;
  }

  @Override
  public boolean selectCurrentElement(VirtualFile file) {
    myFile = file;
    return true;
  }

  /** Asks for the view to be rebuilt. */
  public void queueUpdate() {
    myUpdates.incrementAndGet();
  }

  /** How many rebuilds were asked for. */
  public int getUpdateCount() {
    return myUpdates.get();
  }

  public Project getProject() {
    return myProject;
  }
}
