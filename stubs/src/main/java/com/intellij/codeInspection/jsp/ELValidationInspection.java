// Stand-in for the host IDE's ELValidationInspection: reports the names of EL texts that resolve to nothing.
package com.intellij.codeInspection.jsp;

import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.jsp.el.impl.ELReference;
import com.intellij.psi.jsp.el.ELVariable;

public class ELValidationInspection extends LocalInspectionTool {
  @Override
  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly) {
    return new PsiElementVisitor() {
      @Override
      public void visitElement(PsiElement element) {
        if (element instanceof ELVariable variable) {
          for (PsiReference reference : variable.getReferences()) {
            checkVariableReference(variable, reference, isOnTheFly, holder);
          }
        }
      }
    };
  }

  /** Reports a variable whose context reference resolves to nothing. */
  protected void checkVariableReference(ELVariable variable, PsiReference ref, boolean isOnTheFly, ProblemsHolder holder) {
    if (ref instanceof ELReference && ref.resolve() == null) {
      holder.registerProblem(ref);
    }
  }

  public String getShortName() {
    return "ELValidationInJSP";
  }

  /** Declares an EL variable of the file with a comment, {@code <%--@elvariable id="name" type="java.lang.Object"--%>}, at its start. */
  public static class DeclareELVarViaCommentAnnotationFix implements com.intellij.codeInspection.LocalQuickFix {
    private final String myName;

    public DeclareELVarViaCommentAnnotationFix(String name) {
      myName = name;
    }

    @Override
    public String getFamilyName() {
      return "Declare EL variable via comment annotation";
    }

    @Override
    public String getName() {
      return "Declare '" + myName + "' via comment annotation";
    }

    @Override
    public void applyFix(com.intellij.openapi.project.Project project, com.intellij.codeInspection.ProblemDescriptor descriptor) {
      PsiElement element = descriptor.getPsiElement();
      com.intellij.psi.PsiFile file = element == null ? null : element.getContainingFile();
      if (file == null) return;
      com.intellij.psi.PsiDocumentManager manager = com.intellij.psi.PsiDocumentManager.getInstance(project);
      com.intellij.openapi.editor.Document document = manager.getDocument(file);
      if (document == null) return;
      document.insertString(0, "<%--@elvariable id=\"" + myName + "\" type=\"java.lang.Object\"--%>\n");
      manager.commitDocument(document);
    }
  }
}
