/*
 * Models the JMX MBean export element as a DOM interface that is both an endpoint bean and an
 * MBean server identifier. It adds its own string attributes and two attributes that resolve to
 * Spring beans of fixed types.
 */
package com.intellij.spring.integration.model.xml.jmx;

import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
public interface MbeanExport extends EndpointDomBean, MbeanServerIdentifier  {
  /**
   * Optional, but if the attribute is written its value must not be empty; managed components
   * follow the same rule.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getDefaultDomain();
  
  /**
   * The text is a bean name resolved to a Spring bean, and the IDE reports references whose bean
   * is not a java.util.Properties.
   */
  @NotNull
  @RequiredBeanType("java.util.Properties")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getObjectNameStaticProperties();
  
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getManagedComponents();
  
  @NotNull
  @RequiredBeanType("java.util.concurrent.Executor")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getShutdownExecutor();
}
