/*
 * Declares ViewResolver as an empty interface with no methods.
 */
package org.springframework.web.servlet;

public interface ViewResolver {
}
