package com.intellij.spring.integration.model.xml.core;

import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * An endpoint whose logic is given by exactly one of an expression, a ref or an inner bean.
 */
public interface ExpressionOrInnerEndpointDefinitionAware extends InnerEndpointDefinitionAware {
  @NotNull
  GenericAttributeValue<String> getExpression();
}
