/*
 * Declares Qualifier, whose value names the bean chosen among same-typed candidates.
 */
package org.springframework.beans.factory.annotation;

public @interface Qualifier {
  String value() default "";
}
