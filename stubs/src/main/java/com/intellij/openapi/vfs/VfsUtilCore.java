// Stand-in for the host IDE's VfsUtilCore: relations between virtual files.
package com.intellij.openapi.vfs;

public final class VfsUtilCore {
  private VfsUtilCore() {
  }

  /** Whether the ancestor is the file itself (unless strict) or one of its parents. */
  public static boolean isAncestor(VirtualFile ancestor, VirtualFile file, boolean strict) {
    for (VirtualFile current = strict ? file.getParent() : file; current != null; current = current.getParent()) {
      if (current.equals(ancestor)) return true;
    }
    return false;
  }
}
