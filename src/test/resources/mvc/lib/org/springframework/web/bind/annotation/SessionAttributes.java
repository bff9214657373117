/*
 * Declares SessionAttributes with an array of attribute names, empty by default.
 */
package org.springframework.web.bind.annotation;

public @interface SessionAttributes {
  String[] value() default {};
}
