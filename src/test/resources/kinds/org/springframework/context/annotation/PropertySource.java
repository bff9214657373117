/*
 * Declares PropertySource with a required array of resource locations.
 */
package org.springframework.context.annotation;

public @interface PropertySource {
  String[] value();
}
