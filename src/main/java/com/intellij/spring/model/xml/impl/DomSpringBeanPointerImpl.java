/*
 * Wraps a DOM bean element as a SpringBeanPointer, passing its name, validity, file and
 * identifying PSI element on to the element. To resolve the bean class, it uses the element's own
 * class, or for a child definition the class of the bean that its parent attribute names. That
 * parent is looked up in the element's Spring model, and a recursion guard keyed on the XML tag
 * cuts off cycles of parent references. SpringBeanImpl shares this fallback through orParentClass.
 */
package com.intellij.spring.model.xml.impl;

import com.intellij.openapi.util.RecursionGuard;
import com.intellij.openapi.util.RecursionManager;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.impl.SpringBeanPointerImpl;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.spring.model.utils.SpringModelUtils;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.DomSpringBeanPointer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A pointer to a bean that an XML element declares.
 */
public final class DomSpringBeanPointerImpl extends SpringBeanPointerImpl<DomSpringBean> implements DomSpringBeanPointer {
  /**
   * Keyed by tag. If bean a names parent b and b names parent a, the repeated lookup for a's tag
   * gets null from the guard instead of looping.
   */
  private static final RecursionGuard<XmlTag> PARENTS = RecursionManager.createGuard("DomSpringBeanPointerImpl.getBeanClass");
  @NotNull private final DomSpringBean myBean;

  public DomSpringBeanPointerImpl(@NotNull DomSpringBean bean) {
    // The element must have an XML tag here, since the project comes from that tag.
    super(bean, bean.getXmlTag().getProject());
    myBean = bean;
  }

  @Override
  @Nullable
  public String getName() {
    return myBean.getBeanName();
  }

  @Override
  @NotNull
  public DomSpringBean getSpringBean() {
    return myBean;
  }

  @Override
  public boolean isValid() {
    return myBean.isValid();
  }

  @Override
  public boolean isReferenceTo(@Nullable CommonSpringBean springBean) {
    // Gives true only for a bean that equals the wrapped element.
    return myBean.equals(springBean);
  }

  @Override
  @NotNull
  public PsiFile getContainingFile() {
    return myBean.getContainingFile();
  }

  @Override
  @Nullable
  public PsiClass getBeanClass() {
    // An invalid element gives null, and its class is then never read.
    return isValid() ? orParentClass(myBean, myBean.getBeanClass()) : null;
  }

  /** The bean element's class, else (a child definition) the class of the bean that it names as its parent. */
  @Nullable
  public static PsiClass orParentClass(@NotNull DomSpringBean bean, @Nullable PsiClass beanClass) {
    // The parent is looked up only when no class was found and the element has a tag.
    SpringBeanPointer<?> parent = beanClass == null && bean.getXmlTag() != null ? new DomSpringBeanPointerImpl(bean).getParentPointer() : null;
    // For example, a bean with parent="base" and no class attribute takes the class of base.
    return parent == null ? beanClass : PARENTS.doPreventingRecursion(bean.getXmlTag(), false, parent::getBeanClass);
  }

  /** A bean element marked abstract only serves as the parent of other definitions. */
  @Override
  public boolean isAbstract() {
    XmlTag tag = myBean.getXmlTag();
    // Only the exact text "true" counts, so a missing tag or any other value means the bean is not
    // abstract.
    return tag != null && "true".equals(tag.getAttributeValue("abstract"));
  }

  /** The bean that the parent attribute names, in the Spring model of the element. */
  @Override
  @Nullable
  public SpringBeanPointer<?> getParentPointer() {
    XmlTag tag = myBean.getXmlTag();
    String parent = tag == null ? null : tag.getAttributeValue("parent");
    // A missing or blank parent means there is none. The name is trimmed before the search, so "
    // base " finds base.
    return parent == null || parent.isBlank() ? null
                                              : SpringModelSearchers.findBean(SpringModelUtils.getInstance().getSpringModel(tag), parent.trim());
  }

  @Override
  @Nullable
  public PsiElement getPsiElement() {
    // Null once the element is no longer valid.
    return isValid() ? myBean.getIdentifyingPsiElement() : null;
  }
}
