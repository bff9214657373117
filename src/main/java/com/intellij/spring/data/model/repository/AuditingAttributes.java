/*
 * Maps auditing attributes onto typed values: two bean references resolved by name into bean
 * pointers, and two Boolean flags read from the attribute text.
 */
package com.intellij.spring.data.model.repository;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * The attributes of an auditing element that every store namespace shares.
 */
public interface AuditingAttributes extends DomElement {
  /**
   * The bean that tells the current auditor.
   */
  @Attribute("auditor-aware-ref")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getAuditorAwareRef();

  /**
   * The DOM's default conversion turns the attribute text into a Boolean.
   */
  @Attribute("set-dates")
  @NotNull
  GenericAttributeValue<Boolean> getSetDates();

  /**
   * Resolved like auditor-aware-ref, by bean name through the converter.
   */
  @Attribute("date-time-provider-ref")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getDateTimeProviderRef();

  @Attribute("modify-on-creation")
  @NotNull
  GenericAttributeValue<Boolean> getModifyOnCreation();
}
