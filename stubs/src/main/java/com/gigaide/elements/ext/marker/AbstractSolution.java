// Stand-in for the host's AbstractSolution: a gutter marker shown on the PSI elements of one class
// (narrowed by filterClass) for which presentInstance() holds, with single and multiple target icons.
package com.gigaide.elements.ext.marker;

import com.gigaide.elements.service.marker.MarkerElement;
import com.intellij.psi.PsiElement;

import java.util.Set;
import javax.swing.Icon;

public abstract class AbstractSolution<T extends PsiElement> implements MarkerElement {
  public abstract Class<T> presentingClass();

  public abstract Set<Class<? extends T>> filterClass();

  public abstract boolean presentInstance(T element);

  public abstract String group();

  public abstract Icon eIcon();

  public abstract Icon eMulti();
}
