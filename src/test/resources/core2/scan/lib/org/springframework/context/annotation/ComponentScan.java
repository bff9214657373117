/*
 * Declares ComponentScan with a value listing base packages, defaulting to none.
 */
package org.springframework.context.annotation;

public @interface ComponentScan {
  String[] value() default {};
}
