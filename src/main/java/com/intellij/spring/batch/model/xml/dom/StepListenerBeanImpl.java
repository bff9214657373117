/*
 * Derives a step listener bean's class name from the bean that its ref attribute points to, not
 * from the listener element itself.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.psi.PsiClass;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.xml.DomSpringBeanImpl;

import org.jetbrains.annotations.Nullable;

public abstract class StepListenerBeanImpl extends DomSpringBeanImpl implements StepListenerBean {
  @Nullable
  public String getClassName() {
    SpringBeanPointer beanPointer = getRefAttribute().getValue();
    // An unset or unresolved ref yields null.
    if (beanPointer == null) return null;
    PsiClass beanClass = beanPointer.getBeanClass();
    // The referenced bean may have no resolvable class, which also yields null.
    return beanClass != null ? beanClass.getQualifiedName() : null;
  }
}
