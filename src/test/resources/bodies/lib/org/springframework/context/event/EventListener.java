/*
 * Declares EventListener, a marker annotation without attributes for event-handling methods.
 */
package org.springframework.context.event;

public @interface EventListener {
}
