/*
 * Models a tasklet element of a Spring Batch step as an interface whose getters the DOM framework
 * backs with the element's XML attributes. The ref and transaction-manager attributes go through
 * SpringBeanResolveConverter to bean pointers, with RequiredBeanType naming the bean type each
 * must have. The other attributes are read as plain string, integer or boolean values.
 */
package com.intellij.spring.batch.model.xml.dom.tasklet;

import com.intellij.spring.batch.model.xml.dom.SpringBatchDomElement;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * The body of a step that runs one Tasklet bean, in a transaction of the given transaction manager.
 */
public interface Tasklet extends SpringBatchDomElement {
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.batch.core.step.tasklet.Tasklet")
  @Attribute("ref")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getRef();

  /**
   * Kept as plain text; nothing here resolves it to a method of the ref bean.
   */
  @NotNull
  GenericAttributeValue<String> getMethod();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.transaction.PlatformTransactionManager")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getTransactionManager();

  @NotNull
  GenericAttributeValue<Integer> getStartLimit();

  @NotNull
  GenericAttributeValue<Boolean> getAllowStartIfComplete();
}
