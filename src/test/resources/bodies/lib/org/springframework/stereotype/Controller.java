/*
 * Declares the Controller stereotype with an optional value attribute for the bean name.
 */
package org.springframework.stereotype;

public @interface Controller {
  String value() default "";
}
