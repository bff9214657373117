// Stand-in for the host IDE's AbstractBaseJavaLocalInspectionTool: runs checkClass/checkMethod/checkField on the Java PSI it visits.
package com.intellij.codeInspection;

import com.intellij.psi.JavaElementVisitor;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;

public abstract class AbstractBaseJavaLocalInspectionTool extends LocalInspectionTool {
  public ProblemDescriptor[] checkMethod(PsiMethod method, InspectionManager manager, boolean isOnTheFly) {
    return null;
  }

  public ProblemDescriptor[] checkClass(PsiClass aClass, InspectionManager manager, boolean isOnTheFly) {
    return null;
  }

  public ProblemDescriptor[] checkField(PsiField field, InspectionManager manager, boolean isOnTheFly) {
    return null;
  }

  @Override
  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly) {
    // This visitor runs checkMethod, checkClass and checkField only; the host's visitor also
    // visits the file and reports the results of checkFile, which this stub never calls.
    return new JavaElementVisitor() {
      @Override
      public void visitMethod(PsiMethod method) {
        addDescriptors(checkMethod(method, holder.getManager(), isOnTheFly));
      }

      @Override
      public void visitClass(PsiClass aClass) {
        addDescriptors(checkClass(aClass, holder.getManager(), isOnTheFly));
      }

      @Override
      public void visitField(PsiField field) {
        addDescriptors(checkField(field, holder.getManager(), isOnTheFly));
      }

      private void addDescriptors(ProblemDescriptor[] descriptors) {
        if (descriptors == null) return;
        for (ProblemDescriptor descriptor : descriptors) {
          if (descriptor != null) holder.registerProblem(descriptor);
        }
      }
    };
  }
}
