package com.intellij.spring.model.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The classes that a bean referenced by the annotated attribute must be of (any of them). On an
 * element kind: the classes its beans are of for the references that require a type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface RequiredBeanType {
  String[] value() default {};

  /**
   * The class is not fixed by the element kind: no class is required of it.
   */
  boolean undefined() default false;
}
