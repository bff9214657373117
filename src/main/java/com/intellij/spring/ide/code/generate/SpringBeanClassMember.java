/*
 * Wraps a bean pointer as a chooser entry whose text is the bean's presentation name and whose
 * icon is its Spring icon. Equality and hash code go only by the pointer, so two entries for the
 * same bean are one element of a candidate set, whatever their text.
 */
package com.intellij.spring.ide.code.generate;

import com.intellij.codeInsight.generation.ClassMember;
import com.intellij.codeInsight.generation.MemberChooserObject;
import com.intellij.codeInsight.generation.MemberChooserObjectBase;
import com.intellij.psi.PsiFile;
import com.intellij.spring.SpringPresentationProvider;
import com.intellij.spring.model.SpringBeanPointer;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A bean offered in the chooser of dependencies, shown with its name and icon.
 */
public class SpringBeanClassMember extends MemberChooserObjectBase implements ClassMember {
  private final SpringBeanPointer<?> mySpringBean;

  public SpringBeanClassMember(@NotNull SpringBeanPointer<?> springBean) {
    // Text and icon are computed here, at construction.
    super(SpringPresentationProvider.getSpringBeanName(springBean), SpringPresentationProvider.getSpringIcon(springBean));
    mySpringBean = springBean;
  }

  @NotNull
  public SpringBeanPointer<?> getSpringBean() {
    return mySpringBean;
  }

  /**
   * The file that declares the bean.
   */
  @Nullable
  public PsiFile getContainingFile() {
    return mySpringBean.getContainingFile();
  }

  /**
   * Beans are listed flat, under no parent node.
   */
  @Nullable
  @Override
  public MemberChooserObject getParentNodeDelegate() {
    return null;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof SpringBeanClassMember other && mySpringBean.equals(other.mySpringBean);
  }

  @Override
  public int hashCode() {
    // Matches equals, which compares only the pointer.
    return Objects.hash(mySpringBean);
  }
}
