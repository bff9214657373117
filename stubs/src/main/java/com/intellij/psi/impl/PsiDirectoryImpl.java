// Stand-in for the host IDE's PsiDirectoryImpl: a folder of the virtual file system, with the PSI files PsiManager holds (its
// children, and a file added to it, take a file of no type that the stand-in reads as plain text).
package com.intellij.psi.impl;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.light.LightElement;
import com.intellij.psi.impl.source.PsiPlainTextFileImpl;
import com.intellij.testFramework.LightVirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class PsiDirectoryImpl extends LightElement implements PsiDirectory {
  private final PsiManager myManager;
  private final VirtualFile myFile;

  public PsiDirectoryImpl(PsiManager manager, VirtualFile file) {
    super(manager.getProject());
    myManager = manager;
    myFile = file;
  }

  @Override
  public PsiManager getManager() {
    return myManager;
  }

  @Override
  public VirtualFile getVirtualFile() {
    return myFile;
  }

  @Override
  public boolean isDirectory() {
    return true;
  }

  @Override
  public String getName() {
    return myFile.getName();
  }

  @Override
  public String getText() {
    return null;
  }

  @Override
  public boolean isValid() {
    return myFile.isValid();
  }

  @Override
  public PsiDirectory getParentDirectory() {
    VirtualFile parent = myFile.getParent();
    return parent == null ? null : myManager.findDirectory(parent);
  }

  @Override
  public PsiElement getParent() {
    return getParentDirectory();
  }

  /** The subfolders, then the files: a file that the stand-in reads into no PSI (a Kotlin source) as plain text. */
  @Override
  public PsiElement[] getChildren() {
    List<PsiElement> result = new ArrayList<>(List.of(getSubdirectories()));
    for (VirtualFile child : myFile.getChildren()) {
      if (child.isDirectory()) continue;
      PsiFile file = myManager.findFile(child);
      result.add(file != null ? file : plainText(child));
    }
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  private PsiFile plainText(VirtualFile file) {
    try {
      return new PsiPlainTextFileImpl(getProject(), file, new String(file.contentsToByteArray(), UTF_8), null);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  @Override
  public PsiDirectory[] getSubdirectories() {
    List<PsiDirectory> result = new ArrayList<>();
    for (VirtualFile child : myFile.getChildren()) {
      if (child.isDirectory()) result.add(myManager.findDirectory(child));
    }
    return result.toArray(PsiDirectory.EMPTY_ARRAY);
  }

  @Override
  public PsiFile[] getFiles() {
    List<PsiFile> result = new ArrayList<>();
    for (VirtualFile child : myFile.getChildren()) {
      PsiFile file = child.isDirectory() ? null : myManager.findFile(child);
      if (file != null) result.add(file);
    }
    return result.toArray(PsiFile.EMPTY_ARRAY);
  }

  /**
   * Adds a file to the folder: a file of the same name and text, kept in memory below the folder (the folder on disk is the
   * input, which stays as it is), and read into the project's PSI.
   */
  @Override
  public PsiElement add(PsiElement element) {
    if (!(element instanceof PsiFile file)) return super.add(element);
    VirtualFile virtualFile = new LightVirtualFile(file.getName(), file.getText()) {
      @Override
      public VirtualFile getParent() {
        return myFile;
      }

      @Override
      public String getPath() {
        return myFile.getPath() + "/" + getName();
      }
    };
    PsiFile read = PsiFileLoader.createPsiFile(getProject(), virtualFile, file.getText());
    PsiFile added = read != null ? read : new PsiPlainTextFileImpl(getProject(), virtualFile, file.getText(), file.getLanguage());
    ((PsiManagerImpl)myManager).addFile(added);
    return added;
  }

  /** Creates an empty file of the name in the folder (in memory, as {@link #add} does). */
  @Override
  public PsiFile createFile(String name) {
    return (PsiFile)add(PsiFileLoader.createPsiFile(getProject(), new LightVirtualFile(name, ""), ""));
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PsiDirectoryImpl other && myFile.equals(other.myFile);
  }

  @Override
  public int hashCode() {
    return myFile.hashCode();
  }

  @Override
  public String toString() {
    return "PsiDirectory:" + myFile.getPath();
  }
}
