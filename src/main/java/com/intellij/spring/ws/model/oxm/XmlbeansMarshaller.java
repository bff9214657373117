/*
 * DOM model of the xmlbeans-marshaller element, a Spring bean of the XMLBeans marshaller class.
 */
package com.intellij.spring.ws.model.oxm;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

@RequiredBeanType("org.springframework.oxm.xmlbeans.XmlBeansMarshaller")
public abstract class XmlbeansMarshaller extends DomSpringBeanImpl implements SpringWebServiceOxmDomElement {


  /**
   * The options attribute names another bean: the converter resolves it to a bean pointer, and
   * RequiredBeanType accepts only beans of XmlOptions type.
   */
  @RequiredBeanType("org.apache.xmlbeans.XmlOptions")
  @Convert(SpringBeanResolveConverter.class)
  public abstract GenericAttributeValue<SpringBeanPointer> getOptions();

}
