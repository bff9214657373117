package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.integration.model.xml.fake.SpringIntegrationHeaderReferencing;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

/**
 * A header that a header enricher sets: its value comes from a bean (ref), a literal value or an
 * expression (attribute or element), at most one of them.
 */
public interface UserDefinedHeader extends SpringIntegrationDomElement {
  @NotNull
  @Required
  @Convert(SpringIntegrationHeaderReferencing.class)
  GenericAttributeValue<String> getName();

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getRef();

  @NotNull
  GenericAttributeValue<String> getValue();

  @NotNull
  @Attribute("expression")
  GenericAttributeValue<String> getExpressionAttr();

  @NotNull
  GenericDomValue<String> getExpression();
}
