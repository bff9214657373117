/*
 * Element made of InputOutputChannelGroup and RecipientListRouterType, with no fixed bean class.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
public interface RecipientListRouter extends InputOutputChannelGroup, RecipientListRouterType {
}
