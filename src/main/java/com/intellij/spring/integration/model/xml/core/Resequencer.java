/*
 * Resequencer element that combines ResequencerType with InputOutputChannelGroup and leaves the
 * bean class undefined.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
public interface Resequencer extends ResequencerType, InputOutputChannelGroup {
}
