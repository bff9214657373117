/*
 * Declares Controller, meta-annotated with Component, without attributes.
 */
package org.springframework.stereotype;

@Component
public @interface Controller {
}
