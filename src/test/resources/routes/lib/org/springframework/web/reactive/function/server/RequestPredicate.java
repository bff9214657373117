/*
 * Interface with no methods, the return type of the RequestPredicates factories.
 */
package org.springframework.web.reactive.function.server;

public interface RequestPredicate {
}
