/*
 * Models a ref element that points at another bean, which is named in its bean attribute.
 */
package com.intellij.spring.model.xml.beans;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.SpringModelElement;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * A ref element: a reference to another bean by name.
 */
public interface SpringRef extends SpringModelElement {
  /**
   * The bean attribute, resolved through SpringBeanResolveConverter to a pointer to the named
   * bean.
   */
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer<?>> getBean();
}
