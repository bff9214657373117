// Stand-in for the host IDE's ModuleFileIndex: tells whether files are in one module's content, sources or test sources.
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;

public interface ModuleFileIndex {
  boolean isInContent(VirtualFile file);

  boolean isInSourceContent(VirtualFile file);

  boolean isInTestSourceContent(VirtualFile file);
}
