/*
 * Declares Value, whose required value holds a placeholder or SpEL expression to inject.
 */
package org.springframework.beans.factory.annotation;

public @interface Value {
  String value();
}
