package com.intellij.spring.integration.model.xml.jmx;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * A JMX element that works with an MBean server: the one its mbean-server attribute names, else the
 * bean named "mbeanServer".
 */
public interface MbeanServerIdentifyer extends SpringIntegrationJmxDomElement {
  @NotNull
  @Attribute("mbean-server")
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("javax.management.MBeanServer")
  GenericAttributeValue<SpringBeanPointer> getServer();
}
