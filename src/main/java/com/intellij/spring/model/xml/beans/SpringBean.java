/*
 * Declares the DOM view of a Spring XML bean element, where each getter maps an attribute or child
 * element to a typed value and the converters turn written names into PSI classes, methods, bean
 * pointers and scopes. SpringBeanImpl builds the bean class from getClazz, and for a child
 * definition it falls back to the class of the parent bean.
 */
package com.intellij.spring.model.xml.beans;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanInitDestroyMethodConverter;
import com.intellij.spring.model.converters.SpringBeanListConverter;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.converters.SpringBeanScopeConverter;
import com.intellij.spring.model.scope.SpringBeanScope;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.SpringModelElement;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A bean element: the bean of the class its class attribute names.
 */
public interface SpringBean extends DomSpringBean, SpringModelElement, Identified {
  /**
   * The class attribute as a PsiClass; when its value is null, SpringBeanImpl.getBeanClass asks
   * the parent bean for the class instead.
   */
  @NotNull
  @Attribute("class")
  GenericAttributeValue<PsiClass> getClazz();

  /** The beans that must be made before this one. */
  @NotNull
  @Convert(SpringBeanListConverter.class)
  @SuppressWarnings("rawtypes")
  GenericAttributeValue<List<SpringBeanPointer>> getDependsOn();

  /** The bean whose definition this one inherits. */
  @NotNull
  @Attribute("parent")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer<?>> getParentBean();

  /**
   * The init-method attribute, resolved to a method of the bean by
   * SpringBeanInitDestroyMethodConverter.
   */
  @NotNull
  @Convert(SpringBeanInitDestroyMethodConverter.class)
  GenericAttributeValue<PsiMethod> getInitMethod();

  /**
   * The destroy-method attribute, resolved by the same converter as the init method.
   */
  @NotNull
  @Convert(SpringBeanInitDestroyMethodConverter.class)
  GenericAttributeValue<PsiMethod> getDestroyMethod();

  /**
   * The property child elements of the bean.
   */
  @NotNull
  List<SpringProperty> getProperties();

  /**
   * The scope attribute, converted to a SpringBeanScope.
   */
  @NotNull
  @Convert(SpringBeanScopeConverter.class)
  GenericAttributeValue<SpringBeanScope> getScope();
}
