// Stand-in for the host IDE's BeanPropertyElement: the PSI element that stands for a bean property, at its accessor.
package com.intellij.psi.impl.beanProperties;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.FakePsiElement;

import java.util.Objects;

import javax.swing.Icon;

public abstract class BeanPropertyElement extends FakePsiElement {
  private final PsiMethod myMethod;
  private final String myName;

  public BeanPropertyElement(PsiMethod method, String name) {
    myMethod = method;
    myName = name;
  }

  public abstract PsiType getPropertyType();

  public PsiMethod getMethod() {
    return myMethod;
  }

  @Override
  public PsiElement getParent() {
    return myMethod;
  }

  @Override
  public PsiElement getNavigationElement() {
    return myMethod;
  }

  @Override
  public String getName() {
    return myName;
  }

  @Override
  public Icon getIcon(int flags) {
    return com.intellij.util.PlatformIcons.PROPERTY_ICON;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof BeanPropertyElement other && Objects.equals(myMethod, other.myMethod) && Objects.equals(myName, other.myName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myMethod, myName);
  }

  @Override
  public String toString() {
    return "BeanPropertyElement:" + myName;
  }
}
