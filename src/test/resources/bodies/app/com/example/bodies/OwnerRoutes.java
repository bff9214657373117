/*
 * Builds a reactive functional route that puts a GET handler under the /owners prefix.
 */
package com.example.bodies;

import static org.springframework.web.reactive.function.server.RequestPredicates.GET;
import static org.springframework.web.reactive.function.server.RequestPredicates.path;
import static org.springframework.web.reactive.function.server.RouterFunctions.nest;
import static org.springframework.web.reactive.function.server.RouterFunctions.route;

import org.springframework.web.reactive.function.server.RouterFunction;
import org.springframework.web.reactive.function.server.ServerResponse;

public class OwnerRoutes {
  RouterFunction<ServerResponse> routes() {
    // nest prepends /owners to the inner pattern, so a full path such as /owners/7/pets is
    // matched; the handler answers ok with the request object itself as body.
    return nest(path("/owners"), route(GET("/{id}/pe<caret>ts"), request -> ServerResponse.ok(request)));
  }
}
