/*
 * Models the delayer element by combining bean identity, input and output channels and the delay
 * settings of DelayerType, with no members of its own.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Delayer")
public interface Delayer extends EndpointDomBean, InputOutputChannelGroup, DelayerType {
}
