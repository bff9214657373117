/*
 * Declares EnableBinding, listing binding interfaces such as Sink as Class literals.
 */
package org.springframework.cloud.stream.annotation;

public @interface EnableBinding {
  Class<?>[] value() default {};
}
