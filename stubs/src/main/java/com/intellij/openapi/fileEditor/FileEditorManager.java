// Stand-in for the host IDE's FileEditorManager: the files open in a project's editor tabs (kept as a list here).
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Service(Service.Level.PROJECT)
public class FileEditorManager {
  private final Project myProject;
  private final List<VirtualFile> myOpenFiles = new CopyOnWriteArrayList<>();
  private VirtualFile mySelected;

  public FileEditorManager(Project project) {
    myProject = project;
  }

  public static FileEditorManager getInstance(Project project) {
    return project.getService(FileEditorManager.class);
  }

  public Project getProject() {
    return myProject;
  }

  /** Opens the file in a tab (once); with focusEditor it also becomes the selected one. */
  public void openFile(VirtualFile file, boolean focusEditor) {
    if (!myOpenFiles.contains(file)) myOpenFiles.add(file);
    if (focusEditor || mySelected == null) mySelected = file;
  }

  public void closeFile(VirtualFile file) {
    myOpenFiles.remove(file);
    if (file.equals(mySelected)) mySelected = myOpenFiles.isEmpty() ? null : myOpenFiles.get(myOpenFiles.size() - 1);
  }

  public boolean isFileOpen(VirtualFile file) {
    return myOpenFiles.contains(file);
  }

  public VirtualFile[] getOpenFiles() {
    return myOpenFiles.toArray(VirtualFile.EMPTY_ARRAY);
  }

  public VirtualFile[] getSelectedFiles() {
    return mySelected == null ? VirtualFile.EMPTY_ARRAY : new VirtualFile[]{mySelected};
  }

  /** The editor selected for the file; the stand-in keeps open files as tabs without editors, so there is none. */
  public FileEditor getSelectedEditor(VirtualFile file) {
    return null;
  }

  /** The text editor of the selected tab; the stand-in keeps no editors, so there is none. */
  public com.intellij.openapi.editor.Editor getSelectedTextEditor() {
    return null;
  }

  /** Opens the descriptor's file; answers its text editor, which the stand-in does not have (null). */
  public com.intellij.openapi.editor.Editor openTextEditor(OpenFileDescriptor descriptor, boolean focusEditor) {
    openFile(descriptor.getFile(), focusEditor);
    return null;
  }
}
