/*
 * Declares Projection with a required array of target classes.
 */
package org.springframework.data.rest.core.config;

public @interface Projection {
  Class<?>[] types();
}
