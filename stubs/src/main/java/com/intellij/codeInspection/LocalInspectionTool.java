// Stand-in for the host IDE's LocalInspectionTool: an inspection that builds a PSI visitor reporting into a ProblemsHolder.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public abstract class LocalInspectionTool {
  /** The default visitor checks the file as a whole with checkFile. */
  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly) {
    return new PsiElementVisitor() {
      @Override
      public void visitElement(PsiElement element) {
        if (element instanceof PsiFile file) {
          ProblemDescriptor[] descriptors = checkFile(file, holder.getManager(), isOnTheFly);
          if (descriptors != null) {
            for (ProblemDescriptor descriptor : descriptors) holder.registerProblem(descriptor);
          }
        }
      }
    };
  }

  public ProblemDescriptor[] checkFile(PsiFile file, InspectionManager manager, boolean isOnTheFly) {
    return null;
  }

  /** Runs the inspection over a whole file the way the host's batch runner does: every element, parents first. */
  public List<ProblemDescriptor> processFile(PsiFile file, InspectionManager manager) {
    ProblemsHolder holder = new ProblemsHolder(manager, file, false);
    PsiElementVisitor visitor = buildVisitor(holder, false);
    Deque<PsiElement> stack = new ArrayDeque<>();
    stack.push(file);
    while (!stack.isEmpty()) {
      PsiElement element = stack.pop();
      element.accept(visitor);
      PsiElement[] children = element.getChildren();
      for (int i = children.length - 1; i >= 0; i--) stack.push(children[i]);
    }
    return holder.getResults();
  }
}
