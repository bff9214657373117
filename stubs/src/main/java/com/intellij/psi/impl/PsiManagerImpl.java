// Stand-in for the host IDE's PsiManagerImpl: holds the project's PSI files, which a loader adds.
package com.intellij.psi.impl;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.util.PsiModificationTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

@Service(Service.Level.PROJECT)
public final class PsiManagerImpl extends PsiManager {
  private final Project myProject;
  private final List<PsiFile> myFiles = new CopyOnWriteArrayList<>();

  public PsiManagerImpl(Project project) {
    myProject = project;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  /** Adds a file to the project's PSI (replacing the file of the same virtual file) and counts a PSI change. */
  public void addFile(PsiFile file) {
    VirtualFile virtualFile = file.getVirtualFile();
    if (virtualFile != null) myFiles.removeIf(old -> virtualFile.equals(old.getVirtualFile()));
    myFiles.add(file);
    incModificationCount();
  }

  public void removeFile(PsiFile file) {
    if (myFiles.remove(file)) incModificationCount();
  }

  /** The PSI files of a project whose PsiManager is this stand-in (none otherwise). */
  public static List<PsiFile> getFiles(Project project) {
    return getInstance(project) instanceof PsiManagerImpl impl ? impl.getAllFiles() : List.of();
  }

  /** Every PSI file of the project, in the order they were added. */
  public List<PsiFile> getAllFiles() {
    return new ArrayList<>(myFiles);
  }

  private void incModificationCount() {
    PsiModificationTracker tracker = PsiModificationTracker.getInstance(myProject);
    if (tracker instanceof PsiModificationTrackerImpl impl) impl.incCounter();
  }

  @Override
  public PsiFile findFile(VirtualFile file) {
    for (PsiFile psiFile : myFiles) {
      if (Objects.equals(psiFile.getVirtualFile(), file)) return psiFile;
    }
    return null;
  }

  @Override
  public PsiDirectory findDirectory(VirtualFile file) {
    return file != null && file.isDirectory() ? new PsiDirectoryImpl(this, file) : null;
  }
}
