/*
 * Declares ApplicationModule with id, displayName, allowedDependencies and type, which is CLOSED
 * by default.
 */
package org.springframework.modulith;

public @interface ApplicationModule {
  String id() default "";

  String displayName() default "";

  String[] allowedDependencies() default {};

  Type type() default Type.CLOSED;

  enum Type { CLOSED, OPEN }
}
