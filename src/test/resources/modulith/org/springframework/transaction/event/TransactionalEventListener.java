/*
 * Declares TransactionalEventListener with an optional id string, empty by default.
 */
package org.springframework.transaction.event;

public @interface TransactionalEventListener {
  String id() default "";
}
