package com.intellij.spring.data.model.repository;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * One repository element inside a repositories element: it declares the repository bean its id names, and
 * may name the bean that implements the repository's custom methods.
 */
public interface Repository extends DomSpringBean, SpringDataDomElement, RepositoryAttributes {
  @Attribute("custom-impl-ref")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getCustomImplRef();
}
