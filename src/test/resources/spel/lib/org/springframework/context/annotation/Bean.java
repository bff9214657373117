/*
 * Bean annotation whose value array of names is empty by default.
 */
package org.springframework.context.annotation;

public @interface Bean {
  String[] value() default {};
}
