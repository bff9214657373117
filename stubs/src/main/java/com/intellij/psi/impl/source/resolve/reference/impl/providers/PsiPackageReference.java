// Stand-in for the host IDE's PsiPackageReference: one segment of a dotted package name; it resolves to the package
// named by the text up to it.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.PsiPolyVariantReferenceBase;
import com.intellij.psi.ResolveResult;

public class PsiPackageReference extends PsiPolyVariantReferenceBase<PsiElement> {
  private final PackageReferenceSet myReferenceSet;
  protected final int myIndex;

  public PsiPackageReference(PackageReferenceSet set, TextRange range, int index) {
    super(set.getElement(), range, false);
    myReferenceSet = set;
    myIndex = index;
  }

  @Override
  public ResolveResult[] multiResolve(boolean incompleteCode) {
    PsiPackage psiPackage = JavaPsiFacade.getInstance(getElement().getProject()).findPackage(myReferenceSet.getQualifiedName(myIndex));
    return psiPackage == null ? ResolveResult.EMPTY_ARRAY : new ResolveResult[]{new PsiElementResolveResult(psiPackage)};
  }
}
