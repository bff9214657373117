package com.intellij.spring.model.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How the bean of an XML element is named when the element gives no name itself.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface BeanName {
  @SuppressWarnings("rawtypes")
  Class<? extends BeanNameProvider> provider();
}
