/*
 * Declares ServiceActivator with input and output channel names, both empty by default.
 */
package org.springframework.integration.annotation;

public @interface ServiceActivator {
  String inputChannel() default "";

  String outputChannel() default "";
}
