/*
 * Declares ConditionalOnClass, listing required classes by Class literal or by name.
 */
package org.springframework.boot.autoconfigure.condition;

public @interface ConditionalOnClass {
  Class<?>[] value() default {};
  String[] name() default {};
}
