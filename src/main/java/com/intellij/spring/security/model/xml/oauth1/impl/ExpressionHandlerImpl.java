/*
 * Abstract base for OAuth 1 expression-handler elements that fixes only the bean name.
 */
package com.intellij.spring.security.model.xml.oauth1.impl;

import com.intellij.ide.TypePresentationService;
import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.security.model.xml.oauth1.ExpressionHandler;

public abstract class ExpressionHandlerImpl extends DomSpringBeanImpl implements ExpressionHandler {

  @Override
  public String getBeanName() {
    // Every such element reports ExpressionHandler's presentable type name, whatever its
    // attributes hold.
    return TypePresentationService.getDefaultTypeName(ExpressionHandler.class);
  }

}
