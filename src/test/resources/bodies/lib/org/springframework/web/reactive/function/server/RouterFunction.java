/*
 * Declares the reactive router type that route and nest produce, without members.
 */
package org.springframework.web.reactive.function.server;

public interface RouterFunction<T extends ServerResponse> {
}
