/*
 * Annotation meta-annotated with Component that takes an optional String value.
 */
package org.springframework.stereotype;

@Component
public @interface Controller {
  String value() default "";
}
