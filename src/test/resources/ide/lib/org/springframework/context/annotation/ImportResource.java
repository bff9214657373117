/*
 * Declares ImportResource with value and locations arrays, both empty by default.
 */
package org.springframework.context.annotation;

public @interface ImportResource {
  String[] value() default {};
  String[] locations() default {};
}
