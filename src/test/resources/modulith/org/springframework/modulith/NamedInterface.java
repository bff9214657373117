/*
 * Declares NamedInterface with an optional array of names, empty by default.
 */
package org.springframework.modulith;

public @interface NamedInterface {
  String[] value() default {};
}
