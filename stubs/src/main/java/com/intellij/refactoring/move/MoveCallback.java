// Stand-in for the host IDE's MoveCallback: told when a move refactoring has finished.
package com.intellij.refactoring.move;

public interface MoveCallback {
  void refactoringCompleted();
}
