/*
 * Wraps an existing bean so it can be presented under one of its base classes or interfaces. The
 * constructor hands the base class to the parent, while name, aliases, primary flag and qualifiers
 * are read from the wrapped bean on every call. Equality adds the wrapped bean to the parent's
 * comparison, so stubs of the same base class made for different beans stay distinct.
 */
package com.intellij.spring.model.jam.stereotype;

import com.intellij.psi.PsiClass;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.jam.qualifiers.SpringJamQualifier;

import java.util.Collection;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A bean seen as one of its base classes or interfaces: its type is the base class, everything else
 * (name, aliases, primary flag, qualifiers) comes from the original bean.
 */
public class SuperClassSpringComponentStub extends SpringMetaStereotypeComponent {
  private final CommonSpringBean myOriginalBean;

  public SuperClassSpringComponentStub(@NotNull CommonSpringBean originalBean, @NotNull PsiClass superClass) {
    super(null, superClass);
    myOriginalBean = originalBean;
  }

  @NotNull
  public CommonSpringBean getOriginalBean() {
    return myOriginalBean;
  }

  @Nullable
  @Override
  public String getBeanName() {
    return myOriginalBean.getBeanName();
  }

  @Override
  public String @NotNull [] getAliases() {
    return myOriginalBean.getAliases();
  }

  @Override
  public boolean isPrimary() {
    return myOriginalBean.isPrimary();
  }

  @NotNull
  @Override
  public Collection<SpringJamQualifier> getSpringQualifiers() {
    return myOriginalBean.getSpringQualifiers();
  }

  @Override
  public boolean equals(Object o) {
    // The cast runs only after super.equals has returned true, because && short-circuits.
    return super.equals(o) && Objects.equals(((SuperClassSpringComponentStub)o).myOriginalBean, myOriginalBean);
  }

  @Override
  public int hashCode() {
    // Mixes the wrapped bean's hash into the parent's, matching equals; Objects.hashCode yields 0
    // for a null bean.
    return 31 * super.hashCode() + Objects.hashCode(myOriginalBean);
  }
}
