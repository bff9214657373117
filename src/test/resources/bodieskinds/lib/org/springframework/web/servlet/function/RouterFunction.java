/*
 * Declares the servlet router type the route builder finishes with, without members.
 */
package org.springframework.web.servlet.function;

public interface RouterFunction<T extends ServerResponse> {
}
