/*
 * Syslog-to-map element built only from InputOutputChannelGroup, with no fixed bean class.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
public interface SyslogToMapTransformer extends InputOutputChannelGroup {
}
