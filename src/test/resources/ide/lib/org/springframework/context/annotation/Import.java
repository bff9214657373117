package org.springframework.context.annotation;

/**
 * Declares Import with a required array of classes to register.
 */
public @interface Import {
  Class<?>[] value();
}
