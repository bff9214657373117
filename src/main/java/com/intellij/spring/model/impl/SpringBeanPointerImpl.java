package com.intellij.spring.model.impl;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiType;
import com.intellij.spring.model.BeanService;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A pointer that holds its bean and the project of the bean.
 */
public abstract class SpringBeanPointerImpl<T extends CommonSpringBean> extends SpringBeanPointerDefaultImpl<T> {
  @Nullable private final T myBean;
  @NotNull private final Project myProject;

  protected SpringBeanPointerImpl(@Nullable T bean, @NotNull Project project) {
    myBean = bean;
    myProject = project;
  }

  @NotNull
  public Project getProject() {
    return myProject;
  }

  @Override
  public String[] getAliases() {
    return getSpringBean().getAliases();
  }

  /** Whether the pointer points at that bean. */
  @Override
  public boolean isReferenceTo(@Nullable CommonSpringBean springBean) {
    return getSpringBean().equals(springBean);
  }

  @Override
  @NotNull
  public SpringBeanPointer<?> getBasePointer() {
    return this;
  }

  /** None: only a bean that an XML element declares inherits the definition of a parent bean. */
  @Override
  @Nullable
  public SpringBeanPointer<?> getParentPointer() {
    return null;
  }

  /**
   * The types that the bean service tells for the bean, or else the bean's own type.
   */
  @Override
  public Collection<PsiType> getEffectiveBeanTypes() {
    Collection<PsiType> types = BeanService.getInstance().getEffectiveBeanTypes(getSpringBean());
    if (!types.isEmpty()) return types;
    PsiType beanType = getSpringBean().getBeanType();
    return beanType == null ? List.of() : List.of(beanType);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SpringBeanPointerImpl<?> other) || !other.canEqual(this)) return false;
    return Objects.equals(myBean, other.myBean) && myProject.equals(other.myProject);
  }

  protected boolean canEqual(Object other) {
    return other instanceof SpringBeanPointerImpl;
  }

  @Override
  public int hashCode() {
    return 59 * Objects.hashCode(myBean) + myProject.hashCode();
  }

  @Override
  public String toString() {
    return "bean " + getName();
  }
}
