package com.intellij.spring.model.values.converters;

import com.intellij.openapi.util.Condition;
import com.intellij.spring.model.utils.SpringPropertyUtils;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

import org.jetbrains.annotations.NotNull;

/**
 * Conditions on values of XML bean definitions: where a value is written (which property or
 * constructor argument of a bean of which class), for converters and resource filters that apply
 * there only.
 */
public final class SpringValueConditionFactory {
  private static final String CONSTRUCTOR_ARG = "constructor-arg";

  private SpringValueConditionFactory() {
  }

  /** Accepts values of the named property of beans of the class (or a subclass). */
  @NotNull
  public static Condition<GenericDomValue> createBeanPropertyCondition(@NotNull String beanClass, @NotNull String propertyName) {
    return value -> value != null && SpringPropertyUtils.isSpecificProperty(value, propertyName, beanClass);
  }

  /** Accepts values of constructor arguments of beans of the class (or a subclass). */
  @NotNull
  public static Condition<GenericDomValue> createBeanClassConstructorArgCondition(@NotNull String beanClass) {
    return value -> {
      if (value == null) return false;
      for (DomElement current = value; current != null; current = current.getParent()) {
        if (CONSTRUCTOR_ARG.equals(current.getXmlElementName())) {
          DomSpringBean bean = current.getParentOfType(DomSpringBean.class, true);
          return bean != null && SpringPropertyUtils.isBeanOfClass(bean, beanClass);
        }
        if (current instanceof DomSpringBean) return false;
      }
      return false;
    };
  }
}
