/*
 * Annotation with no attributes, so it cannot carry bean names.
 */
package org.springframework.context.annotation;

public @interface Bean {
}
