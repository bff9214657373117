/*
 * Routes GET /pets/{petId} in the reactive functional style to a handler that replies ok with the
 * path variable as body.
 */
package com.example.bodies;

import static org.springframework.web.reactive.function.server.RequestPredicates.GET;
import static org.springframework.web.reactive.function.server.RouterFunctions.route;

import org.springframework.web.reactive.function.server.RouterFunction;
import org.springframework.web.reactive.function.server.ServerResponse;

public class PetRoutes {
  RouterFunction<ServerResponse> routes() {
    // pathVariable reads the segment matched by the template variable, so for /pets/42 the body is
    // the string 42.
    return route(GET("/pets/{petId}"), request -> ServerResponse.ok(request.pathVariable("pet<caret>Id")));
  }
}
