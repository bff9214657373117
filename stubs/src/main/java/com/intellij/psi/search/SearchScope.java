// Stand-in for the host IDE's SearchScope: a set of files to search in.
package com.intellij.psi.search;

import com.intellij.openapi.vfs.VirtualFile;

public abstract class SearchScope {
  public abstract boolean contains(VirtualFile file);
}
