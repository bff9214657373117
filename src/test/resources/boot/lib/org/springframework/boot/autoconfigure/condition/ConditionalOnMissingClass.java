/*
 * Declares ConditionalOnMissingClass, naming classes whose absence lets a configuration apply.
 */
package org.springframework.boot.autoconfigure.condition;

public @interface ConditionalOnMissingClass {
  String[] value() default {};
}
