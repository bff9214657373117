/*
 * Aggregator element combining aggregator attributes with input and output channel references,
 * under an undefined required bean type.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Aggregator")
public interface Aggregator extends AggregatorType, InputOutputChannelGroup {

}
