/*
 * Declares ApplicationModuleListener with an id and a readOnlyTransaction flag, false by default.
 */
package org.springframework.modulith.events;

public @interface ApplicationModuleListener {
  String id() default "";

  boolean readOnlyTransaction() default false;
}
