// Stand-in for the host IDE's VirtualFileVisitor: visits a file tree; each visit answers whether to go into the file's children.
package com.intellij.openapi.vfs;

public abstract class VirtualFileVisitor<T> {
  /** What to do after visiting a file. */
  public static final class Result {
    final boolean skipChildren;

    private Result(boolean skipChildren) {
      this.skipChildren = skipChildren;
    }
  }

  public static final Result CONTINUE = new Result(false);
  public static final Result SKIP_CHILDREN = new Result(true);

  protected VirtualFileVisitor() {
  }

  /** Whether to go into the file's children. */
  public boolean visitFile(VirtualFile file) {
    return true;
  }

  public Result visitFileEx(VirtualFile file) {
    return visitFile(file) ? CONTINUE : SKIP_CHILDREN;
  }

  public void afterChildrenVisited(VirtualFile file) {
  }
}
