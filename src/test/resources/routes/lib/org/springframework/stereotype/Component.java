/*
 * Annotation with a single optional String attribute, value.
 */
package org.springframework.stereotype;

public @interface Component {
  String value() default "";
}
