// Stand-in for the host IDE's SelectInContext: what Select In works on: the project, the file and the element selected in it.
package com.intellij.ide;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public interface SelectInContext {
  Project getProject();

  VirtualFile getVirtualFile();

  /** The element selected in the file (a PSI element); null when none. */
  Object getSelectorInFile();
}
