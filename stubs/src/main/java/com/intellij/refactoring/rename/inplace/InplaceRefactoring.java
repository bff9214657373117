// Stand-in for the host IDE's InplaceRefactoring: renaming in the editor itself; an editor keeps its running in-place renamer under a key.
package com.intellij.refactoring.rename.inplace;

import com.intellij.openapi.util.Key;

public abstract class InplaceRefactoring {
  /** The in-place refactoring running in an editor. */
  public static final Key<InplaceRefactoring> INPLACE_RENAMER = Key.create("EditorInplaceRenamer");

  /** Ends the refactoring, keeping what was typed. */
  public abstract void finish(boolean success);
}
