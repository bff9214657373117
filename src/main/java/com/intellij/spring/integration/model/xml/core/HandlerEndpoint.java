package com.intellij.spring.integration.model.xml.core;

import com.intellij.psi.PsiMethod;
import com.intellij.spring.integration.converters.HandlerEndpointMethodConverter;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.beans.SpringBean;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * An endpoint that hands messages to a handler bean: the bean the ref attribute names or an inner
 * bean element, and optionally the method of that bean to call.
 */
public interface HandlerEndpoint extends SpringIntegrationDomElement {
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getRef();

  @NotNull
  @Convert(HandlerEndpointMethodConverter.class)
  GenericAttributeValue<PsiMethod> getMethod();

  /**
   * The inner bean element that defines the handler in place of a ref.
   */
  @NotNull
  SpringBean getBean();
}
