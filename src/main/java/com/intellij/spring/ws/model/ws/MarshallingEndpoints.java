/*
 * DOM model of a Spring web services XML element that defines a marshalling method endpoint
 * adapter bean. Its two attributes name the marshaller and the unmarshaller beans, and each
 * resolves to a bean of the matching Spring OXM type.
 */
package com.intellij.spring.ws.model.ws;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

@RequiredBeanType("org.springframework.ws.server.endpoint.adapter.MarshallingMethodEndpointAdapter")
public abstract class MarshallingEndpoints extends DomSpringBeanImpl implements SpringWebServiceDomElement, DomSpringBean {

  /**
   * SpringBeanResolveConverter turns the attribute text into a bean pointer, and the required type
   * on this getter limits which beans qualify.
   */
  @RequiredBeanType("org.springframework.oxm.Unmarshaller")
  @Convert(SpringBeanResolveConverter.class)
  public abstract GenericAttributeValue<SpringBeanPointer> getUnmarshaller();

  @RequiredBeanType("org.springframework.oxm.Marshaller")
  @Convert(SpringBeanResolveConverter.class)
  public abstract GenericAttributeValue<SpringBeanPointer> getMarshaller();
}
