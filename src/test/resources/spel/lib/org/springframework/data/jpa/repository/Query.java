/*
 * Query annotation holding its query text in an optional value attribute.
 */
package org.springframework.data.jpa.repository;

public @interface Query {
  String value() default "";
}
