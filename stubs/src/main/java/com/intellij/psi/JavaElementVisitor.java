// Stand-in for the host IDE's JavaElementVisitor: a visitor with one method per kind of Java PSI element.
package com.intellij.psi;

public abstract class JavaElementVisitor extends PsiElementVisitor {
  public void visitClass(PsiClass aClass) {
    visitElement(aClass);
  }

  public void visitMethod(PsiMethod method) {
    visitElement(method);
  }

  public void visitField(PsiField field) {
    visitElement(field);
  }

  public void visitAnnotation(PsiAnnotation annotation) {
    visitElement(annotation);
  }
}
