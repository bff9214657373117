/*
 * Declares AliasFor, naming the paired attribute and optionally the annotation it aliases.
 */
package org.springframework.core.annotation;

public @interface AliasFor {
  String value() default "";
  String attribute() default "";
  Class<?> annotation() default Object.class;
}
