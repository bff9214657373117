// Stand-in for the host IDE's PsiFile: the PSI tree root of one file.
package com.intellij.psi;

public interface PsiFile extends PsiFileSystemItem {
  PsiFile[] EMPTY_ARRAY = new PsiFile[0];

  PsiFile getOriginalFile();

  /** The directory that holds the file; null for a file of no directory (injected, in memory). */
  @Override
  PsiDirectory getParent();

  /** The innermost element of this file whose text range holds the offset (a leaf where the tree has one), else the white space leaf there, or null. */
  default PsiElement findElementAt(int offset) {
    if (getTextRange() == null || !getTextRange().containsOffset(offset)) return null;
    PsiElement current = this;
    outer:
    while (true) {
      for (PsiElement child : current.getChildren()) {
        com.intellij.openapi.util.TextRange range = child.getTextRange();
        if (range != null && range.getStartOffset() <= offset && offset < range.getEndOffset()) {
          current = child;
          continue outer;
        }
      }
      if (current != this) return current;
      String text = getText();
      if (offset >= text.length() || !Character.isWhitespace(text.charAt(offset))) return null;
      int start = offset;
      int end = offset;
      while (start > 0 && Character.isWhitespace(text.charAt(start - 1))) start--;
      while (end < text.length() && Character.isWhitespace(text.charAt(end))) end++;
      return new com.intellij.psi.impl.source.TextRangePsiElement(this, this, new com.intellij.openapi.util.TextRange(start, end));
    }
  }

  /** The directory the file is in; null for a file outside the project's directories. */
  default PsiDirectory getContainingDirectory() {
    com.intellij.openapi.vfs.VirtualFile file = getVirtualFile();
    com.intellij.openapi.vfs.VirtualFile parent = file == null ? null : file.getParent();
    return parent == null ? null : getManager().findDirectory(parent);
  }

  /** Grows whenever the file may have changed: the count of the project's PSI changes. */
  default long getModificationStamp() {
    return com.intellij.psi.util.PsiModificationTracker.getInstance(getProject()).getModificationCount();
  }

  /** The file type: that of the file's virtual file, else the one its name tells. */
  default com.intellij.openapi.fileTypes.FileType getFileType() {
    com.intellij.openapi.vfs.VirtualFile file = getVirtualFile();
    return file != null ? file.getFileType() : com.intellij.openapi.fileTypes.FileTypeRegistry.getInstance().getFileTypeByFileName(getName());
  }
}
