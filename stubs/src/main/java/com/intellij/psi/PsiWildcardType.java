// Stand-in for the host IDE's PsiWildcardType: "?", "? extends T" or "? super T".
package com.intellij.psi;

import java.util.Objects;

public final class PsiWildcardType extends PsiType {
  private final PsiManager myManager;
  private final boolean myIsExtending;
  private final PsiType myBound;

  private PsiWildcardType(PsiManager manager, boolean isExtending, PsiType bound) {
    myManager = manager;
    myIsExtending = isExtending;
    myBound = bound;
  }

  public static PsiWildcardType createUnbounded(PsiManager manager) {
    return new PsiWildcardType(manager, false, null);
  }

  public static PsiWildcardType createExtends(PsiManager manager, PsiType bound) {
    return new PsiWildcardType(manager, true, bound);
  }

  public static PsiWildcardType createSuper(PsiManager manager, PsiType bound) {
    return new PsiWildcardType(manager, false, bound);
  }

  public PsiManager getManager() {
    return myManager;
  }

  /** The bound, or null for an unbounded wildcard. */
  public PsiType getBound() {
    return myBound;
  }

  public boolean isExtends() {
    return myBound != null && myIsExtending;
  }

  @Override
  public String getPresentableText() {
    return myBound == null ? "?" : (myIsExtending ? "? extends " : "? super ") + myBound.getPresentableText();
  }

  @Override
  public String getCanonicalText() {
    return myBound == null ? "?" : (myIsExtending ? "? extends " : "? super ") + myBound.getCanonicalText();
  }

  @Override
  public PsiType[] getSuperTypes() {
    // A super or unbounded wildcard gives no super types in this stub. The IDE's class always
    // gives one super type, its extends bound, which is java.lang.Object for such wildcards.
    return isExtends() ? new PsiType[]{myBound} : EMPTY_ARRAY;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PsiWildcardType other && myIsExtending == other.myIsExtending && Objects.equals(myBound, other.myBound);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(myBound) * 2 + (myIsExtending ? 1 : 0);
  }

  /** The bound of "? extends X"; for other wildcards, java.lang.Object. */
  public PsiType getExtendsBound() {
    if (isExtends()) return myBound;
    return myManager == null ? null : JavaPsiFacade.getElementFactory(myManager.getProject())
      .createTypeByFQClassName(CommonClassNames.JAVA_LANG_OBJECT, com.intellij.psi.search.GlobalSearchScope.allScope(myManager.getProject()));
  }
}
