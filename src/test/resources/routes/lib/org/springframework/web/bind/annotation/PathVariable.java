/*
 * Annotation whose only attribute is an optional String value.
 */
package org.springframework.web.bind.annotation;

public @interface PathVariable {
  String value() default "";
}
