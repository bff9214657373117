// Stand-in for the host IDE's DocumentationManager: finds the documentation of an element (its doc comment, else its declaration) and shows it in a component.
package com.intellij.codeInsight.documentation;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;

public class DocumentationManager {
  private final Project myProject;

  public DocumentationManager(Project project) {
    myProject = project;
  }

  public static DocumentationManager getInstance(Project project) {
    DocumentationManager registered = project.getService(DocumentationManager.class);
    return registered != null ? registered : new DocumentationManager(project);
  }

  public Project getProject() {
    return myProject;
  }

  /** Shows the element's documentation in the component. */
  public void fetchDocInfo(PsiElement element, DocumentationComponent component) {
    component.setData(element, generateDocumentation(element));
  }

  /** The element's doc comment when its text starts with one, else the first line of its declaration. */
  public static String generateDocumentation(PsiElement element) {
    if (element == null) return null;
    String text = element.getText();
    if (text == null) return element instanceof PsiNamedElement named ? named.getName() : null;
    String trimmed = text.strip();
    if (trimmed.startsWith("/**")) {
      int end = trimmed.indexOf("*/");
      if (end > 0) return trimmed.substring(0, end + 2);
    }
    int newline = trimmed.indexOf('\n');
    return newline < 0 ? trimmed : trimmed.substring(0, newline);
  }
}
