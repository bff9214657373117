// Stand-in for the host IDE's JavaRefactoringFactory: makes Java refactorings and their parts; here the destinations of moves.
package com.intellij.refactoring;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiPackage;

@Service(Service.Level.PROJECT)
public class JavaRefactoringFactory {
  private final Project myProject;

  public JavaRefactoringFactory(Project project) {
    myProject = project;
  }

  public static JavaRefactoringFactory getInstance(Project project) {
    return project.getService(JavaRefactoringFactory.class);
  }

  /**
   * The package of the name as the destination of a move, each class staying in the source folder it is in; null when
   * the project has no such package.
   */
  public MoveDestination createSourceFolderPreservingMoveDestination(String targetPackage) {
    PsiPackage psiPackage = JavaPsiFacade.getInstance(myProject).findPackage(targetPackage);
    return psiPackage == null ? null : () -> psiPackage;
  }
}
