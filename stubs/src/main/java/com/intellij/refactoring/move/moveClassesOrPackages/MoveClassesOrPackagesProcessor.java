// Stand-in for the host IDE's MoveClassesOrPackagesProcessor: moves classes to a destination package, their files (kept in memory) and the imports of them.
package com.intellij.refactoring.move.moveClassesOrPackages;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.impl.PsiFileLoader;
import com.intellij.psi.impl.PsiManagerImpl;
import com.intellij.psi.impl.source.java.JavaPsiWrites;
import com.intellij.refactoring.BaseRefactoringProcessor;
import com.intellij.refactoring.MoveDestination;
import com.intellij.refactoring.move.MoveCallback;
import com.intellij.testFramework.LightVirtualFile;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoveClassesOrPackagesProcessor extends BaseRefactoringProcessor {
  private final PsiElement[] myElementsToMove;
  private final MoveDestination myMoveDestination;
  private final MoveCallback myMoveCallback;

  /**
   * The searchInComments and searchInNonJavaFiles arguments are ignored here; the IDE's processor
   * uses them to also update matching names in comments, strings and non-Java files.
   */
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

  /**
   * Moves each class's file to the first folder of the destination package with its package statement rewritten, and
   * rewrites the imports of the class in the project's Java files (a file of the class's old package imports it).
   */
  @Override
  protected void performRefactoring() {
    PsiPackage target = myMoveDestination.getTargetPackage();
    PsiManagerImpl manager = (PsiManagerImpl)PsiManager.getInstance(myProject);
    for (PsiElement element : myElementsToMove) {
      // Each element is cast to a class, so a package given here fails at the cast, unlike the
      // IDE's processor, which moves packages as well.
      PsiClass moved = (PsiClass)element;
      PsiJavaFile file = (PsiJavaFile)moved.getContainingFile();
      String oldName = moved.getQualifiedName();
      String newName = target.getQualifiedName() + "." + moved.getName();
      String text = file.getText().replaceFirst("package\\s+" + Pattern.quote(file.getPackageName()) + "\\s*;", "package " + target.getQualifiedName() + ";");
      target.getDirectories()[0].add(PsiFileLoader.createPsiFile(myProject, new LightVirtualFile(file.getName(), text), text));
      manager.removeFile(file);
      for (PsiFile other : manager.getAllFiles()) {
        if (!(other instanceof PsiJavaFile java) || other.getName().equals(file.getName()) && java.getPackageName().equals(target.getQualifiedName())) continue;
        // Only import statements naming the class are rewritten, as text; the IDE's processor
        // updates every reference it finds, including fully qualified names in code.
        Matcher matcher = Pattern.compile("(?m)^import\\s+" + Pattern.quote(oldName) + "\\s*;").matcher(other.getText());
        if (matcher.find()) JavaPsiWrites.edit(other, matcher.start(), matcher.end(), "import " + newName + ";");
        else if (java.getPackageName().equals(file.getPackageName()) && other.getText().contains(moved.getName())) JavaPsiWrites.addImport(other, newName);
      }
    }
    if (myMoveCallback != null) myMoveCallback.refactoringCompleted();
  }
}
