/*
 * Annotation meta-annotated with Component, with no attributes of its own.
 */
package org.springframework.context.annotation;

import org.springframework.stereotype.Component;

@Component
public @interface Configuration {
}
