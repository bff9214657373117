/*
 * Declares EventListener with an optional classes array, empty by default.
 */
package org.springframework.context.event;

public @interface EventListener {
  Class<?>[] classes() default {};
}
