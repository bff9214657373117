// Stand-in for the host IDE's LocalQuickFixOnPsiElement: a quick fix that keeps its start and end elements.
package com.intellij.codeInspection;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;

public abstract class LocalQuickFixOnPsiElement implements LocalQuickFix {
  protected final SmartPsiElementPointer<PsiElement> myStartElement;
  protected final SmartPsiElementPointer<PsiElement> myEndElement;

  protected LocalQuickFixOnPsiElement(PsiElement element) {
    this(element, element);
  }

  protected LocalQuickFixOnPsiElement(PsiElement startElement, PsiElement endElement) {
    SmartPointerManager manager = SmartPointerManager.getInstance(startElement.getProject());
    myStartElement = manager.createSmartPsiElementPointer(startElement);
    myEndElement = endElement == startElement ? myStartElement : manager.createSmartPsiElementPointer(endElement);
  }

  public abstract String getText();

  @Override
  public String getName() {
    return getText();
  }

  public PsiElement getStartElement() {
    return myStartElement.getElement();
  }

  public PsiElement getEndElement() {
    return myEndElement.getElement();
  }

  public abstract void invoke(Project project, PsiFile file, PsiElement startElement, PsiElement endElement);

  /**
   * This stub invokes the fix whenever both pointers still give an element; the host also asks the
   * fix's isAvailable first and skips a fix that is not available.
   */
  @Override
  public void applyFix(Project project, ProblemDescriptor descriptor) {
    PsiElement start = getStartElement();
    PsiElement end = getEndElement();
    if (start == null || end == null) return;
    invoke(project, start.getContainingFile(), start, end);
  }
}
