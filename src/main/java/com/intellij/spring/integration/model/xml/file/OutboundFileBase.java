package com.intellij.spring.integration.model.xml.file;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * An element that writes files: the name of each file comes from a FileNameGenerator bean or from
 * an expression (at most one of the two).
 */
public interface OutboundFileBase extends SpringIntegrationFileDomElement {
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.file.FileNameGenerator")
  GenericAttributeValue<SpringBeanPointer> getFilenameGenerator();

  @NotNull
  GenericAttributeValue<String> getFilenameGeneratorExpression();
}
