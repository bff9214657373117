/*
 * Declares Column with one string value, empty by default.
 */
package org.springframework.data.relational.core.mapping;

public @interface Column {
  String value() default "";
}
