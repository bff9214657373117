// Stand-in for the host IDE's FileTypeIdentifiableByVirtualFile: a file type that recognises its files by more than
// the extension.
package com.intellij.openapi.fileTypes.ex;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

public interface FileTypeIdentifiableByVirtualFile extends FileType {
  boolean isMyFileType(VirtualFile file);
}
