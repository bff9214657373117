/*
 * Declares RequestMapping with path patterns in value plus a version string attribute.
 */
package org.springframework.web.bind.annotation;

public @interface RequestMapping {
  String[] value() default {};

  String version() default "";
}
