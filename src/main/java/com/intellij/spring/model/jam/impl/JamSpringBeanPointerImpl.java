/*
 * Wraps one JAM-backed Spring bean declared on a PSI member as a bean pointer and answers name,
 * file, class and element queries by delegating to that bean. Class and element lookups return
 * null once the bean is invalid, whereas getContainingFile throws. Equality and hashing combine
 * the superclass state with the wrapped bean.
 */
package com.intellij.spring.model.jam.impl;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMember;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.spring.model.impl.SpringBeanPointerImpl;
import com.intellij.spring.model.jam.JamPsiMemberSpringBean;
import com.intellij.spring.model.jam.JamSpringBeanPointer;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JamSpringBeanPointerImpl extends SpringBeanPointerImpl<JamPsiMemberSpringBean<?>> implements JamSpringBeanPointer {
  @NotNull
  private final JamPsiMemberSpringBean<?> jamPsiMemberSpringBean;

  public JamSpringBeanPointerImpl(@NotNull JamPsiMemberSpringBean<?> jamPsiMemberSpringBean) {
    // The bean's PSI element is cast to PsiMember to reach its project, so a bean on any other
    // element kind fails here with ClassCastException; null is passed as the superclass's first
    // argument.
    super(null, ((PsiMember)jamPsiMemberSpringBean.getPsiElement()).getProject());
    this.jamPsiMemberSpringBean = jamPsiMemberSpringBean;
  }

  @Override
  @Nullable
  public String getName() {
    return jamPsiMemberSpringBean.getBeanName();
  }

  @NotNull
  @Override
  public JamPsiMemberSpringBean<?> getSpringBean() {
    return jamPsiMemberSpringBean;
  }

  @Override
  public boolean isValid() {
    return getSpringBean().isValid();
  }

  @Override
  @NotNull
  public PsiFile getContainingFile() {
    // Throws NullPointerException when the bean reports no file, so the non-null contract holds or
    // the call fails.
    return Objects.requireNonNull(getSpringBean().getContainingFile());
  }

  @Override
  @Nullable
  public PsiClass getBeanClass() {
    if (!isValid()) {
      return null;
    }
    // Null when the bean type doesn't resolve to a class, such as a primitive or an array type.
    return PsiTypesUtil.getPsiClass(getSpringBean().getBeanType());
  }

  @Override
  @Nullable
  public PsiElement getPsiElement() {
    if (!jamPsiMemberSpringBean.isValid()) {
      return null;
    }
    return jamPsiMemberSpringBean.getIdentifyingPsiElement();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof JamSpringBeanPointerImpl other)) {
      return false;
    }
    // Each side must accept the other before fields are compared, which keeps equals symmetric.
    if (!other.canEqual(this)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    return Objects.equals(jamPsiMemberSpringBean, other.jamPsiMemberSpringBean);
  }

  @Override
  protected boolean canEqual(Object other) {
    return other instanceof JamSpringBeanPointerImpl;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Example: a superclass hash of 3 and a bean hash of 7 give 3 * 59 + 7 = 184.
    result = result * 59 + jamPsiMemberSpringBean.hashCode();
    return result;
  }
}
