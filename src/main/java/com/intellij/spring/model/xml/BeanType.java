package com.intellij.spring.model.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The class of the beans that an XML element declares: fixed by name, or told per element by a
 * provider.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface BeanType {
  /**
   * The fully qualified name of the bean's class; empty when the provider tells it.
   */
  String value() default "";

  /**
   * Tells the bean's class for each element; the interface itself stands for none.
   */
  @SuppressWarnings("rawtypes")
  Class<? extends BeanTypeProvider> provider() default BeanTypeProvider.class;
}
