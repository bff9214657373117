// Stand-in for the host IDE's RefactoringListeners: keeps a configuration's class name up to date when the class moves or is renamed.
package com.intellij.execution.junit;

import com.intellij.execution.SingleClassConfiguration;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.refactoring.listeners.RefactoringElementListener;

public final class RefactoringListeners {
  private RefactoringListeners() {
  }

  public interface Accessor<T extends PsiElement> {
    void setName(String qualifiedName);

    T getPsiElement();

    void setPsiElement(T psiElement);
  }

  /** An accessor to the main class of a configuration. */
  public static class SingleClassConfigurationAccessor implements Accessor<PsiClass> {
    private final SingleClassConfiguration myConfiguration;

    public SingleClassConfigurationAccessor(SingleClassConfiguration configuration) {
      myConfiguration = configuration;
    }

    @Override
    public void setName(String qualifiedName) {
      myConfiguration.setMainClassName(qualifiedName);
    }

    @Override
    public PsiClass getPsiElement() {
      return myConfiguration.getMainClass();
    }

    @Override
    public void setPsiElement(PsiClass psiElement) {
      myConfiguration.setMainClass(psiElement);
    }
  }

  /** A listener that updates the accessor when the element is the accessor's class; null for other elements. */
  public static RefactoringElementListener getClassOrPackageListener(PsiElement element, Accessor<PsiClass> accessor) {
    PsiClass aClass = accessor.getPsiElement();
    if (!(element instanceof PsiClass) || aClass == null || !element.equals(aClass)) return null;
    return new RefactoringElementListener() {
      @Override
      public void elementMoved(PsiElement newElement) {
        if (newElement instanceof PsiClass newClass) accessor.setPsiElement(newClass);
      }

      @Override
      public void elementRenamed(PsiElement newElement) {
        if (newElement instanceof PsiClass newClass) accessor.setPsiElement(newClass);
      }
    };
  }
}
