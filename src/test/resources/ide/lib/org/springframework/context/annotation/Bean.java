/*
 * Declares Bean with name and value string arrays, both empty by default.
 */
package org.springframework.context.annotation;

public @interface Bean {
  String[] name() default {};
  String[] value() default {};
}
