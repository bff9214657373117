// Stand-in for the host IDE's VirtualFilePattern: a pattern over virtual files, e.g. of a file type.
package com.intellij.patterns;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.ProcessingContext;

public class VirtualFilePattern extends ObjectPattern<VirtualFile, VirtualFilePattern> {
  public VirtualFilePattern() {
    super(VirtualFile.class);
  }

  public VirtualFilePattern ofType(FileType type) {
    return with(new PatternCondition<VirtualFile>("ofType") {
      @Override
      public boolean accepts(VirtualFile file, ProcessingContext context) {
        return FileTypeRegistry.getInstance().isFileOfType(file, type);
      }
    });
  }
}
