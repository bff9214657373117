/*
 * Declares ControllerAdvice, meta-annotated with Component, with no members.
 */
package org.springframework.web.bind.annotation;

import org.springframework.stereotype.Component;

@Component
public @interface ControllerAdvice {
}
