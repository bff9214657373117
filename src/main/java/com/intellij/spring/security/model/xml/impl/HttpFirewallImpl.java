/*
 * Models an HTTP firewall element that is named by its interface's default type name and whose
 * class is taken from the bean its ref attribute points to.
 */
package com.intellij.spring.security.model.xml.impl;

import com.intellij.ide.TypePresentationService;
import com.intellij.psi.PsiClass;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.security.model.xml.HttpFirewall;
import com.intellij.util.xml.DomUtil;

import org.jetbrains.annotations.Nullable;

public abstract class HttpFirewallImpl extends DomSpringBeanImpl implements HttpFirewall {

  @Nullable
  public String getClassName() {
    // Each step returns null when something is missing: the ref attribute is absent, the bean is
    // unresolved, or the bean class is unknown.
    if (!DomUtil.hasXml(getRef())) return null;
    final SpringBeanPointer referencedBean = getRef().getValue();
    if (referencedBean == null) return null;
    final PsiClass beanClass = referencedBean.getBeanClass();
    return beanClass != null ? beanClass.getQualifiedName() : null;
  }

  @Override
  public String getBeanName() {
    return TypePresentationService.getDefaultTypeName(HttpFirewall.class);
  }
}
