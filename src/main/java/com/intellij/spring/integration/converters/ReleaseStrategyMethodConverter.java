package com.intellij.spring.integration.converters;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.spring.integration.model.xml.core.CorrelatingMessageHandlerType;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanMethodConverter;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.DomUtil;

import org.jetbrains.annotations.Nullable;

/**
 * Resolves the release-strategy-method attribute to a method of the bean that the release-strategy
 * attribute names; the method takes the group's messages, so it has one parameter.
 */
public class ReleaseStrategyMethodConverter extends SpringBeanMethodConverter {
  @Nullable
  @Override
  protected PsiClass getPsiClass(ConvertContext context) {
    CorrelatingMessageHandlerType handler =
      DomUtil.getParentOfType(context.getInvocationElement(), CorrelatingMessageHandlerType.class, false);
    SpringBeanPointer<?> pointer = handler == null ? null : handler.getReleaseStrategy().getValue();
    return pointer == null ? null : pointer.getBeanClass();
  }

  @Override
  protected boolean checkParameterList(PsiMethod method) {
    return method.getParameterList().getParametersCount() == 1;
  }
}
