/*
 * DOM model of the jaxb2-marshaller element, typed as a Spring bean of the JAXB 2 marshaller
 * class. The DOM framework implements its accessors for the context path attribute and the
 * class-to-be-bound children.
 */
package com.intellij.spring.ws.model.oxm;

import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.oxm.jaxb.Jaxb2Marshaller")
public abstract class Jaxb2Marshaller extends DomSpringBeanImpl implements SpringWebServiceOxmDomElement {
  @NotNull
  public abstract GenericAttributeValue<String> getContextPath();

  @NotNull
  public abstract List<ClassToBeBound> getClassToBeBounds();
}
