// Stand-in for the host IDE's PsiPlainTextFileImpl: the PSI of a plain text file, the text as one element.
package com.intellij.psi.impl.source;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.PlainTextLanguage;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

public class PsiPlainTextFileImpl extends TextRangePsiElement implements PsiFile {
  private final Project myProject;
  private final VirtualFile myVirtualFile;
  private final String myText;
  private final Language myLanguage;

  public PsiPlainTextFileImpl(Project project, VirtualFile virtualFile, String text, Language language) {
    super(null, null, new TextRange(0, text.length()));
    myProject = project;
    myVirtualFile = virtualFile;
    myText = text;
    myLanguage = language != null ? language : PlainTextLanguage.INSTANCE;
  }

  @Override
  public Language getLanguage() {
    return myLanguage;
  }

  @Override
  public VirtualFile getVirtualFile() {
    return myVirtualFile;
  }

  private PsiFile myOriginalFile;

  @Override
  public PsiFile getOriginalFile() {
    return myOriginalFile == null ? this : myOriginalFile;
  }

  /** Makes this file the copy of another (the one completion works on). */
  public void setOriginalFile(PsiFile originalFile) {
    myOriginalFile = originalFile;
  }

  @Override
  public boolean isDirectory() {
    return false;
  }

  @Override
  public String getName() {
    return myVirtualFile.getName();
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public PsiFile getContainingFile() {
    return this;
  }

  @Override
  public PsiDirectory getParent() {
    VirtualFile parent = myVirtualFile.getParent();
    return parent == null ? null : PsiManager.getInstance(myProject).findDirectory(parent);
  }

  @Override
  public String getText() {
    return myText;
  }

  /**
   * Always true here, whereas in IntelliJ a file's PSI turns invalid once its virtual file is
   * deleted or its PSI is dropped and rebuilt.
   */
  @Override
  public boolean isValid() {
    return true;
  }

  @Override
  public String toString() {
    return "PsiFile(plain text):" + getName();
  }
}
