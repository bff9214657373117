/*
 * Describes a MongoDB JMX element in Spring XML configuration as a bean whose mongo reference the
 * IDE can resolve and check.
 */
package com.intellij.spring.data.mongoDB.xml;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "MongoDB JMX")
public interface Jmx extends SpringMongoDBDomElement, DomSpringBean {

  /**
   * The mongo reference is resolved as a bean name and accepted only for beans of type
   * com.mongodb.Mongo.
   */
  @NotNull
  @RequiredBeanType("com.mongodb.Mongo")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getMongoRef();

}
