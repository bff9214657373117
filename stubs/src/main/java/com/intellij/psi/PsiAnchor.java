// Stand-in for the host IDE's PsiAnchor: a handle of a PSI element that gives the element back (here it holds the element).
package com.intellij.psi;

public abstract class PsiAnchor {
  public abstract PsiElement retrieve();

  public abstract PsiFile getFile();

  public static PsiAnchor create(PsiElement element) {
    return new HardReference(element);
  }

  public static final class HardReference extends PsiAnchor {
    private final PsiElement myElement;

    public HardReference(PsiElement element) {
      myElement = element;
    }

    /** The element, or null once it is no longer valid. */
    @Override
    public PsiElement retrieve() {
      return myElement.isValid() ? myElement : null;
    }

    @Override
    public PsiFile getFile() {
      return myElement.getContainingFile();
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof HardReference other && myElement.equals(other.myElement);
    }

    @Override
    public int hashCode() {
      return myElement.hashCode();
    }
  }
}
