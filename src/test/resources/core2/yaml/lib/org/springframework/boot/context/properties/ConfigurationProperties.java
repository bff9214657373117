/*
 * Declares ConfigurationProperties, taking the bound property prefix through value or prefix.
 */
package org.springframework.boot.context.properties;

public @interface ConfigurationProperties {
  String value() default "";
  String prefix() default "";
}
