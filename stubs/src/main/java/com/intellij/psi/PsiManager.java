// Stand-in for the host IDE's PsiManager: the project's PSI, giving the PsiFile of a virtual file.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.PsiManagerImpl;

public abstract class PsiManager {
  public static PsiManager getInstance(Project project) {
    PsiManager registered = project.getService(PsiManager.class);
    return registered != null ? registered : project.getService(PsiManagerImpl.class);
  }

  public abstract Project getProject();

  public abstract PsiFile findFile(VirtualFile file);

  public abstract PsiDirectory findDirectory(VirtualFile file);

  /** Whether the two elements stand for the same thing (the same element, or equal ones). */
  public boolean areElementsEquivalent(PsiElement element1, PsiElement element2) {
    if (element1 == element2) return true;
    if (element1 == null || element2 == null) return false;
    if (element1.equals(element2)) return true;
    PsiElement navigation1 = element1.getNavigationElement();
    return navigation1 != null && navigation1 == element2.getNavigationElement();
  }

  private final java.util.List<PsiTreeChangeListener> myTreeChangeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  /** Adds the listener of PSI changes until the parent is disposed. */
  public void addPsiTreeChangeListener(PsiTreeChangeListener listener, com.intellij.openapi.Disposable parentDisposable) {
    myTreeChangeListeners.add(listener);
    com.intellij.openapi.util.Disposer.register(parentDisposable, () -> myTreeChangeListeners.remove(listener));
  }

  public void removePsiTreeChangeListener(PsiTreeChangeListener listener) {
    myTreeChangeListeners.remove(listener);
  }

  /** The listeners of PSI changes, to be told of a change. */
  public java.util.List<PsiTreeChangeListener> getPsiTreeChangeListeners() {
    return java.util.List.copyOf(myTreeChangeListeners);
  }

  /** The counter of the project's PSI changes. */
  public com.intellij.psi.util.PsiModificationTracker getModificationTracker() {
    return com.intellij.psi.util.PsiModificationTracker.getInstance(getProject());
  }
}
