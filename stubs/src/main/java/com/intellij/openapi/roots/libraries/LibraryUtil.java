// Stand-in for the host IDE's LibraryUtil: looks for classes in the class roots of a library (folders or jars).
package com.intellij.openapi.roots.libraries;

import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

public final class LibraryUtil {
  private LibraryUtil() {
  }

  /** Whether one of the roots holds the class (its .class file, or its source file). */
  public static boolean isClassAvailableInLibrary(List<VirtualFile> roots, String fqn) {
    String path = fqn.replace('.', '/');
    for (VirtualFile root : roots) {
      if (find(root, path + ".class") != null || find(root, path + ".java") != null) return true;
    }
    return false;
  }

  private static VirtualFile find(VirtualFile root, String relativePath) {
    VirtualFile current = root;
    for (String part : relativePath.split("/")) {
      VirtualFile next = null;
      for (VirtualFile child : current.getChildren()) {
        if (child.getName().equals(part)) {
          next = child;
          break;
        }
      }
      if (next == null) return null;
      current = next;
    }
    return current;
  }
}
