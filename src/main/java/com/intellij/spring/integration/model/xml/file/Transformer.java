/*
 * Models the XML element of a file transformer. It takes input and output channels from
 * InputOutputChannelOwner and adds an id and a boolean for deleting files.
 */
package com.intellij.spring.integration.model.xml.file;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.InputOutputChannelOwner;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(
  undefined = true
)
@Presentation(
  typeName = "File Transformer"
)
public interface Transformer extends SpringIntegrationFileDomElement, InputOutputChannelOwner {

  @NotNull
  GenericAttributeValue<String> getId();

  @NotNull
  GenericAttributeValue<Boolean> getDeleteFiles();
}
