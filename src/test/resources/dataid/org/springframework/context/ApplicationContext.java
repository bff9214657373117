/*
 * Declares ApplicationContext as an empty interface in org.springframework.context.
 */
package org.springframework.context;

public interface ApplicationContext {
}
