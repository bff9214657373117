/*
 * Declares Table with value, name and schema strings, all empty by default.
 */
package org.springframework.data.relational.core.mapping;

public @interface Table {
  String value() default "";
  String name() default "";
  String schema() default "";
}
