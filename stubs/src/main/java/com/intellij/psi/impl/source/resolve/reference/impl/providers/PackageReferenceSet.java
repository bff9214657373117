// Stand-in for the host IDE's PackageReferenceSet: the package references of a dotted package name in an element's text.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

public class PackageReferenceSet {
  private final String myString;
  private final PsiElement myElement;
  private final int myStartInElement;
  private final List<PsiPackageReference> myReferences = new ArrayList<>();

  public PackageReferenceSet(String str, PsiElement element, int startInElement) {
    myString = str;
    myElement = element;
    myStartInElement = startInElement;
    int start = 0;
    int index = 0;
    while (start <= str.length()) {
      int end = str.indexOf('.', start);
      if (end < 0) end = str.length();
      myReferences.add(new PsiPackageReference(this, new TextRange(startInElement + start, startInElement + end), index++));
      start = end + 1;
    }
  }

  public PsiElement getElement() {
    return myElement;
  }

  public List<PsiPackageReference> getReferences() {
    return myReferences;
  }

  /** The dotted name up to and including the reference at the index. */
  String getQualifiedName(int index) {
    TextRange range = myReferences.get(index).getRangeInElement();
    return myString.substring(0, range.getEndOffset() - myStartInElement);
  }
}
