/*
 * Annotation whose value lists the bean names that must be initialized first.
 */
package org.springframework.context.annotation;

public @interface DependsOn {
  String[] value() default {};
}
