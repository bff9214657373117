// Stand-in for the host IDE's SmartPointerManager: makes smart pointers; the stand-in's pointer keeps the element
// and answers it while it is valid (a Java element, the one at its place once its file is read again after an edit).
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public class SmartPointerManager {
  private final Project myProject;

  public SmartPointerManager(Project project) {
    myProject = project;
  }

  public static SmartPointerManager getInstance(Project project) {
    SmartPointerManager manager = project == null ? null : project.getService(SmartPointerManager.class);
    return manager != null ? manager : new SmartPointerManager(project);
  }

  public static <E extends PsiElement> SmartPsiElementPointer<E> createPointer(E element) {
    return getInstance(element.getProject()).createSmartPsiElementPointer(element);
  }

  public <E extends PsiElement> SmartPsiElementPointer<E> createSmartPsiElementPointer(E element) {
    return new SmartPsiElementPointer<>() {
      @Override
      public E getElement() {
        E current = com.intellij.psi.impl.source.java.JavaPsiWrites.current(element);
        return current != null && current.isValid() ? current : null;
      }

      @Override
      public PsiFile getContainingFile() {
        return element.getContainingFile();
      }

      @Override
      public Project getProject() {
        return myProject != null ? myProject : element.getProject();
      }

      @Override
      public String toString() {
        return "SmartPointer(" + element + ")";
      }
    };
  }
}
