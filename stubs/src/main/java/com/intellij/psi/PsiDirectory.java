// Stand-in for the host IDE's PsiDirectory: a folder with its PSI files and sub-folders.
package com.intellij.psi;

public interface PsiDirectory extends PsiFileSystemItem {
  /** Creates an empty file of the name in the folder; the stand-in's folders are read from disk and refuse. */
  default PsiFile createFile(String name) {
    throw new com.intellij.util.IncorrectOperationException("the stand-in's folders cannot be changed: cannot create " + name + " in " + getName());
  }

  PsiDirectory[] EMPTY_ARRAY = new PsiDirectory[0];

  PsiDirectory getParentDirectory();

  PsiDirectory[] getSubdirectories();

  PsiFile[] getFiles();

  /** The file of the name in this directory; null when there is none. */
  default PsiFile findFile(String name) {
    for (PsiFile file : getFiles()) {
      if (name.equals(file.getName())) return file;
    }
    return null;
  }

  /** How the directory shows: its name, and the path of its parent as location. */
  default com.intellij.navigation.ItemPresentation getPresentation() {
    com.intellij.openapi.vfs.VirtualFile file = getVirtualFile();
    com.intellij.openapi.vfs.VirtualFile parent = file == null ? null : file.getParent();
    return new com.intellij.ide.projectView.PresentationData(getName(), parent == null ? null : parent.getPath(), null, null);
  }
}
