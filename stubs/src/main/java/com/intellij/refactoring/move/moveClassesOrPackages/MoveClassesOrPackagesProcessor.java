// Stand-in for the host IDE's MoveClassesOrPackagesProcessor: moves classes (or packages) to a destination package; the stand-in's Java PSI is read from the sources and cannot be changed, so running it refuses.
package com.intellij.refactoring.move.moveClassesOrPackages;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.refactoring.BaseRefactoringProcessor;
import com.intellij.refactoring.MoveDestination;
import com.intellij.refactoring.move.MoveCallback;
import com.intellij.util.IncorrectOperationException;

public class MoveClassesOrPackagesProcessor extends BaseRefactoringProcessor {
  private final PsiElement[] myElementsToMove;
  private final MoveDestination myMoveDestination;
  private final MoveCallback myMoveCallback;

  public MoveClassesOrPackagesProcessor(Project project, PsiElement[] elements, MoveDestination moveDestination,
                                        boolean searchInComments, boolean searchInNonJavaFiles, MoveCallback moveCallback) {
    super(project);
    myElementsToMove = elements;
    myMoveDestination = moveDestination;
    myMoveCallback = moveCallback;
  }

  public PsiElement[] getElementsToMove() {
    return myElementsToMove.clone();
  }

  public MoveDestination getMoveDestination() {
    return myMoveDestination;
  }

  @Override
  protected void performRefactoring() {
    throw new IncorrectOperationException("the stand-in's Java files cannot be changed: cannot move " + myElementsToMove.length +
                                          " element(s) to " + myMoveDestination.getTargetPackage().getQualifiedName());
  }
}
