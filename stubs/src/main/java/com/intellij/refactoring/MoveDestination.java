// Stand-in for the host IDE's MoveDestination: where a move refactoring puts the classes it moves: a package (and the source folder it lies in).
package com.intellij.refactoring;

import com.intellij.psi.PsiPackage;

public interface MoveDestination {
  /** The package the moved classes go to. */
  PsiPackage getTargetPackage();
}
