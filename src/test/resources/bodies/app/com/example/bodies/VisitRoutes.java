/*
 * Configuration exposing a servlet functional router bean that nests a GET route for one visit
 * under /visits.
 */
package com.example.bodies;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.function.RequestPredicates;
import org.springframework.web.servlet.function.RouterFunction;
import org.springframework.web.servlet.function.RouterFunctions;
import org.springframework.web.servlet.function.ServerResponse;

@Configuration
public class Visit<caret>Routes {
  @Bean
  public RouterFunction<ServerResponse> visitRouter() {
    // The inner pattern is relative to /visits, so a request for /visits/3 matches; the handler
    // ignores the request and returns ok().
    return RouterFunctions.nest(RequestPredicates.path("/visits"),
                                RouterFunctions.route(RequestPredicates.GET("/{visitId}"), request -> ServerResponse.ok()));
  }
}
