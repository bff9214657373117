/*
 * Declares GetMapping with path patterns in value plus a version string attribute.
 */
package org.springframework.web.bind.annotation;

public @interface GetMapping {
  String[] value() default {};

  String version() default "";
}
