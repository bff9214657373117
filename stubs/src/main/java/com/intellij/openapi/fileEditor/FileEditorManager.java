// Stand-in for the host IDE's FileEditorManager: the files open in a project's editor tabs (kept as a list here), with a text editor without a window for each file opened in one.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.impl.ImaginaryEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;

@Service(Service.Level.PROJECT)
public class FileEditorManager {
  private final Project myProject;
  private final List<VirtualFile> myOpenFiles = new CopyOnWriteArrayList<>();
  private final Map<VirtualFile, com.intellij.openapi.editor.Editor> myEditors = new ConcurrentHashMap<>();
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

  /** The text editor of the file, when it was opened in one. */
  public FileEditor getSelectedEditor(VirtualFile file) {
    Editor editor = myEditors.get(file);
    return editor == null ? null : new HeadlessTextEditor(file, editor);
  }

  /** The text editor of the selected tab; null when its file was not opened in one. */
  public Editor getSelectedTextEditor() {
    return mySelected == null ? null : myEditors.get(mySelected);
  }

  /** Opens the descriptor's file in its text editor (made over the file's document on first opening), the caret at the descriptor's offset. */
  public Editor openTextEditor(OpenFileDescriptor descriptor, boolean focusEditor) {
    openFile(descriptor.getFile(), focusEditor);
    PsiFile file = PsiManager.getInstance(myProject).findFile(descriptor.getFile());
    if (file == null) return null;
    Editor editor = myEditors.computeIfAbsent(descriptor.getFile(), f -> new ImaginaryEditor(
      myProject, PsiDocumentManager.getInstance(myProject).getDocument(file)));
    if (descriptor.getOffset() >= 0) editor.getCaretModel().moveToOffset(descriptor.getOffset());
    return editor;
  }

  /** A file's text editor in a tab that has no window. */
  private static final class HeadlessTextEditor extends UserDataHolderBase implements TextEditor {
    private final VirtualFile myFile;
    private final Editor myEditor;

    HeadlessTextEditor(VirtualFile file, Editor editor) {
      myFile = file;
      myEditor = editor;
    }

    @Override
    public Editor getEditor() {
      return myEditor;
    }

    @Override
    public JComponent getComponent() {
      return null;
    }

    @Override
    public String getName() {
      return myFile.getName();
    }

    @Override
    public boolean isValid() {
      return myFile.isValid();
    }

    @Override
    public VirtualFile getFile() {
      return myFile;
    }

    @Override
    public void dispose() {
    }
  }
}
