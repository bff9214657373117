/*
 * Joins InputOutputChannelGroup with ObjectToJsonTransformerType into one element whose bean class
 * stays undefined.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
public interface ObjectToJsonTransformer extends InputOutputChannelGroup, ObjectToJsonTransformerType {
}
