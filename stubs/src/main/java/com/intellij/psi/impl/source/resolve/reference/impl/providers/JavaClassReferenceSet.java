// Stand-in for the host IDE's JavaClassReferenceSet: the references of one dotted class name, one per segment, each resolving its qualified prefix.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

public class JavaClassReferenceSet {
  private final PsiElement myElement;
  private final JavaClassReference[] myReferences;

  /** The references of the class name written at the offset of the element's text. */
  public JavaClassReferenceSet(String str, PsiElement element, int startInElement) {
    myElement = element;
    List<JavaClassReference> references = new ArrayList<>();
    int start = 0;
    int index = 0;
    while (true) {
      int dot = str.indexOf('.', start);
      int end = dot < 0 ? str.length() : dot;
      references.add(new JavaClassReference(this, new TextRange(startInElement + start, startInElement + end), index++,
                                            str.substring(0, end), false));
      if (dot < 0) break;
      start = dot + 1;
    }
    myReferences = references.toArray(new JavaClassReference[0]);
  }

  /** A set of the one reference. */
  JavaClassReferenceSet(JavaClassReference reference) {
    myElement = reference.getElement();
    myReferences = new JavaClassReference[]{reference};
  }

  public PsiElement getElement() {
    return myElement;
  }

  public JavaClassReference[] getAllReferences() {
    return myReferences.clone();
  }

  public JavaClassReference getReference(int index) {
    return myReferences[index];
  }
}
