/*
 * Joins InputOutputChannelGroup with SpecializedTransformerType, and the element's bean class is
 * left undefined.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
public interface ObjectToMapTransformer extends InputOutputChannelGroup, SpecializedTransformerType {
}
