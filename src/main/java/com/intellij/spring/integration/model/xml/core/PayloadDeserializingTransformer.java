/*
 * Payload-deserializing element formed from InputOutputChannelGroup and its own attribute type,
 * with no fixed bean class.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
public interface PayloadDeserializingTransformer extends InputOutputChannelGroup, PayloadDeserializingTransformerType {
}
