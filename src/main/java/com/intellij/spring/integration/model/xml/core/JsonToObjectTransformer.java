/*
 * Models the JSON-to-object transformer by joining input and output channels with
 * JsonToObjectTransformerType.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
public interface JsonToObjectTransformer extends InputOutputChannelGroup, JsonToObjectTransformerType {

}
