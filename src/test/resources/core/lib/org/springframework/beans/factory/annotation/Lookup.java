/*
 * Declares Lookup, whose optional value names the bean a lookup method returns.
 */
package org.springframework.beans.factory.annotation;

public @interface Lookup {
  String value() default "";
}
