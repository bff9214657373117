// Stand-in for the host IDE's QlElement: an element of a query's persistence model (entity or attribute).
package com.intellij.jpa.ql.model;

import com.intellij.psi.PsiElement;

public abstract class QlElement {
  /** The name the query language knows the element by. */
  public abstract String getPersistenceElementName();

  /** The source element it stands for, or null. */
  public abstract PsiElement getPsiElement();

  @Override
  public String toString() {
    return getClass().getSimpleName() + ":" + getPersistenceElementName();
  }
}
