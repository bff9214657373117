/*
 * Describes a MongoDB auditing element in Spring XML as a bean of the AuditingEventListener type,
 * adding the shared auditing attributes and a reference to a mapping context.
 */
package com.intellij.spring.data.mongoDB.xml;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.data.model.repository.AuditingAttributes;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.BeanType;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "MongoDB Auditing")
@BeanType("org.springframework.data.mongodb.core.mapping.event.AuditingEventListener")
public interface MongoDBAuditing extends SpringMongoDBDomElement, AuditingAttributes, DomSpringBean {

  /**
   * The value is resolved as a bean name and must point to a bean of the MappingContext type.
   */
  @NotNull
  @RequiredBeanType("org.springframework.data.mapping.context.MappingContext")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getMappingContextRef();

}
