/*
 * Element shown as "Router" that merges InputOutputChannelOwner with RouterType and leaves the
 * bean class undefined.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Router")
public interface Router extends InputOutputChannelOwner, RouterType {
}
