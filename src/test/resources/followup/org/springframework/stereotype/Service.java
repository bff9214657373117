/*
 * Declares Service, meta-annotated with Component, with an optional string value.
 */
package org.springframework.stereotype;

@Component
public @interface Service {
  String value() default "";
}
