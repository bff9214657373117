/*
 * Declares Transactional with a readOnly flag that defaults to false.
 */
package org.springframework.transaction.annotation;

public @interface Transactional {
  boolean readOnly() default false;
}
