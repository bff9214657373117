// Stand-in for the host IDE's DefaultFileTypeSpecificInputFilter: lets an index take the files of the given file types only.
package com.intellij.util.indexing;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.fileTypes.ex.FileTypeIdentifiableByVirtualFile;
import com.intellij.openapi.vfs.VirtualFile;

public class DefaultFileTypeSpecificInputFilter implements FileBasedIndex.InputFilter {
  private final FileType[] myFileTypes;

  public DefaultFileTypeSpecificInputFilter(FileType... fileTypes) {
    myFileTypes = fileTypes.clone();
  }

  /** Whether the file is of one of the types: asked of a type that knows its files by more than the name, else by the registry. */
  @Override
  public boolean acceptInput(VirtualFile file) {
    for (FileType type : myFileTypes) {
      if (type instanceof FileTypeIdentifiableByVirtualFile identifiable ? identifiable.isMyFileType(file)
                                                                         : FileTypeRegistry.getInstance().isFileOfType(file, type)) {
        return true;
      }
    }
    return false;
  }
}
