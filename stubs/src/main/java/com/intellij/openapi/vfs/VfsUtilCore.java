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

  /** Visits the file and, as far as the visitor lets it, everything below it, depth first. */
  public static VirtualFileVisitor.Result visitChildrenRecursively(VirtualFile file, VirtualFileVisitor<?> visitor) {
    VirtualFileVisitor.Result result = visitor.visitFileEx(file);
    if (!result.skipChildren && file.isDirectory()) {
      VirtualFile[] children = file.getChildren();
      if (children != null) {
        for (VirtualFile child : children) visitChildrenRecursively(child, visitor);
      }
      visitor.afterChildrenVisited(file);
    }
    return result;
  }

  /** The path of the file below the ancestor, parts joined by the separator; null when it is not below it. */
  public static String getRelativePath(VirtualFile file, VirtualFile ancestor, char separator) {
    if (!isAncestor(ancestor, file, false)) return null;
    String ancestorPath = ancestor.getPath();
    String path = file.getPath();
    String relative = path.length() == ancestorPath.length() ? "" : path.substring(ancestorPath.length() + 1);
    return relative.replace('/', separator);
  }

  /** The URL of a local path: "file://" and the path with '/' separators. */
  public static String pathToUrl(String path) {
    return "file://" + path.replace('\\', '/');
  }

  /** The local path of a "file://" (or "jar://") URL. */
  public static String urlToPath(String url) {
    if (url == null) return null;
    int protocol = url.indexOf("://");
    return protocol < 0 ? url : url.substring(protocol + 3);
  }
}
