/*
 * Declares Bean with name and value arrays plus init and destroy method names, all with defaults.
 */
package org.springframework.context.annotation;

public @interface Bean {
  String[] name() default {};
  String[] value() default {};
  String initMethod() default "";
  String destroyMethod() default "";
}
