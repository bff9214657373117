/*
 * Element shown as "Transformer" that combines InputOutputChannelGroup with
 * ExpressionOrInnerEndpointDefinitionAware and has no fixed bean class.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Transformer")
public interface Transformer extends InputOutputChannelGroup, ExpressionOrInnerEndpointDefinitionAware {
}
