/*
 * Declares ModelAttribute with an optional attribute name, empty by default.
 */
package org.springframework.web.bind.annotation;

public @interface ModelAttribute {
  String value() default "";
}
