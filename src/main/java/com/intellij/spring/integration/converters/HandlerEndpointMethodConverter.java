package com.intellij.spring.integration.converters;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.spring.integration.model.xml.core.HandlerEndpoint;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanMethodConverter;
import com.intellij.spring.model.xml.beans.SpringBean;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.DomUtil;

import org.jetbrains.annotations.Nullable;

/**
 * Resolves the method attribute of an endpoint to a method of the handler bean: the bean that the
 * ref attribute names, else the inner bean. The method may take any parameters (a message, its
 * payload or its headers).
 */
public class HandlerEndpointMethodConverter extends SpringBeanMethodConverter {
  @Nullable
  @Override
  protected PsiClass getPsiClass(ConvertContext context) {
    final HandlerEndpoint endpoint = DomUtil.getParentOfType(context.getInvocationElement(), HandlerEndpoint.class, false);
    if (endpoint == null) return null;
    final SpringBeanPointer<?> pointer = endpoint.getRef().getValue();
    if (pointer != null) return pointer.getBeanClass();
    final SpringBean innerBean = endpoint.getBean();
    return DomUtil.hasXml(innerBean) ? innerBean.getBeanClass() : null;
  }

  @Override
  protected boolean checkParameterList(PsiMethod method) {
    return true;
  }
}
