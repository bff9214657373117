// Stand-in for the host IDE's ELValidationInspection: reports the names of EL texts that resolve to nothing.
package com.intellij.codeInspection.jsp;

import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.jsp.el.impl.ELReference;
import com.intellij.psi.impl.source.jsp.el.impl.ELResolveUtil;
import com.intellij.psi.jsp.el.ELVariable;

public class ELValidationInspection extends LocalInspectionTool {
  @Override
  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly) {
    return new PsiElementVisitor() {
      @Override
      public void visitElement(PsiElement element) {
        if (element instanceof ELVariable variable) {
          PsiReference[] references = variable.getReferences();
          if (references.length == 0) {
            // a name with no reference of its own is checked against the context when it starts an expression
            if (!isContextName(variable)) return;
            references = new PsiReference[]{new ELReference(variable)};
          }
          for (PsiReference reference : references) {
            checkVariableReference(variable, reference, isOnTheFly, holder);
          }
        }
      }
    };
  }

  /**
   * Whether the name is looked up in the context: not a member after a dot or inside a selection's brackets, and not a
   * part of a type name (a name inside a typed expression that no prefix sign introduces).
   */
  private static boolean isContextName(ELVariable variable) {
    String before = previousText(variable);
    if (".".equals(before) || "?.".equals(before) || ELResolveUtil.getSelectedFrom(variable) != null) return false;
    return !(variable.getParent() instanceof com.intellij.psi.impl.source.jsp.el.impl.TypedELExpression) || (before != null && !before.equals("("));
  }

  private static String previousText(PsiElement element) {
    com.intellij.lang.ASTNode node = element.getNode();
    if (node == null) return null;
    for (com.intellij.lang.ASTNode prev = node.getTreePrev(); prev != null; prev = prev.getTreePrev()) {
      String text = prev.getText();
      if (!text.isBlank()) return text;
    }
    return null;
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
