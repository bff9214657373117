package com.intellij.spring.integration.converters;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.spring.integration.model.xml.core.Gateway;
import com.intellij.spring.model.converters.SpringBeanMethodConverter;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.DomUtil;

import org.jetbrains.annotations.Nullable;

/**
 * Resolves the name of a gateway's method element to a method of the gateway's service interface, with
 * any parameters.
 */
public class GatewayMethodNameConverter extends SpringBeanMethodConverter {
  @Nullable
  @Override
  protected PsiClass getPsiClass(ConvertContext context) {
    Gateway gateway = DomUtil.getParentOfType(context.getInvocationElement(), Gateway.class, false);
    return gateway == null ? null : gateway.getServiceInterface().getValue();
  }

  @Override
  protected boolean checkParameterList(PsiMethod method) {
    return true;
  }
}
