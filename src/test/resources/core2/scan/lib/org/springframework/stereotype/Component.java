/*
 * Declares Component as a marker annotation without attributes.
 */
package org.springframework.stereotype;

public @interface Component {
}
