// Stand-in for the host IDE's OpenFileDescriptor: a place in a file to open (the file, an offset).
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class OpenFileDescriptor {
  private final Project myProject;
  private final VirtualFile myFile;
  private final int myOffset;

  public OpenFileDescriptor(Project project, VirtualFile file, int offset) {
    myProject = project;
    myFile = file;
    myOffset = offset;
  }

  public OpenFileDescriptor(Project project, VirtualFile file) {
    this(project, file, -1);
  }

  public Project getProject() {
    return myProject;
  }

  public VirtualFile getFile() {
    return myFile;
  }

  public int getOffset() {
    return myOffset;
  }

  /** Opens the file in an editor tab. */
  public void navigate(boolean requestFocus) {
    FileEditorManager.getInstance(myProject).openFile(myFile, requestFocus);
  }
}
