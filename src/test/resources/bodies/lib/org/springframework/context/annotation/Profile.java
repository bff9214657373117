/*
 * Declares Profile, whose required value lists the profiles a component is bound to.
 */
package org.springframework.context.annotation;

public @interface Profile {
  String[] value();
}
