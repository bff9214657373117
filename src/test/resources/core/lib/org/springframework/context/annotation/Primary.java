/*
 * Declares Primary, the marker that prefers one bean among same-typed candidates.
 */
package org.springframework.context.annotation;

public @interface Primary {
}
