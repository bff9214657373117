// Stand-in for the host IDE's ReferenceSetBase: splits a text at a separator and makes references for its parts (a.b.c gives one per name).
package com.intellij.psi.util;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

import java.util.ArrayList;
import java.util.List;

public abstract class ReferenceSetBase<T extends PsiReference> {
  public static final char DOT_SEPARATOR = '.';

  private final PsiElement myElement;
  private final char mySeparator;
  private final List<T> myReferences;

  public ReferenceSetBase(PsiElement element) {
    this(element, ElementManipulators.getOffsetInElement(element));
  }

  public ReferenceSetBase(PsiElement element, int offset) {
    this(ElementManipulators.getValueText(element), element, offset, DOT_SEPARATOR);
  }

  public ReferenceSetBase(String text, PsiElement element, int offset, char separator) {
    myElement = element;
    mySeparator = separator;
    myReferences = parse(text, offset);
  }

  public boolean isSoft() {
    return true;
  }

  /** One range for each part between separators (ranges in the element, from the offset on). */
  protected List<T> parse(String text, int offset) {
    List<T> references = new ArrayList<>();
    int current = -1;
    int index = 0;
    int next;
    do {
      next = findNextSeparator(text, current);
      TextRange range = new TextRange(offset + current + 1, offset + (next >= 0 ? next : text.length()));
      references.addAll(createReferences(range, index++));
    }
    while ((current = next) >= 0);
    return references;
  }

  protected int findNextSeparator(String text, int current) {
    return text.indexOf(mySeparator, current + 1);
  }

  protected T createReference(TextRange range, int index) {
    return null;
  }

  protected List<T> createReferences(TextRange range, int index) {
    T reference = createReference(range, index);
    return reference == null ? List.of() : List.of(reference);
  }

  public PsiElement getElement() {
    return myElement;
  }

  public List<T> getReferences() {
    return myReferences;
  }

  public PsiReference[] getPsiReferences() {
    return myReferences.toArray(PsiReference.EMPTY_ARRAY);
  }

  public T getReference(int index) {
    return myReferences.get(index);
  }

  public T getLastReference() {
    return myReferences.isEmpty() ? null : myReferences.get(myReferences.size() - 1);
  }
}
