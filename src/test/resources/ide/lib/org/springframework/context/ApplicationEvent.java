/*
 * Declares ApplicationEvent as an abstract class with no members.
 */
package org.springframework.context;

public abstract class ApplicationEvent {
}
