/*
 * Defines one WebFlux router bean mapping GET /rooms/{roomId} and POST /rooms/{roomId}/beds to
 * inline handlers that answer OK.
 */
package org.clinic;

import static org.springframework.web.reactive.function.server.RequestPredicates.GET;
import static org.springframework.web.reactive.function.server.RequestPredicates.POST;
import static org.springframework.web.reactive.function.server.RouterFunctions.route;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.reactive.function.server.RouterFunction;
import org.springframework.web.reactive.function.server.ServerResponse;

@Configuration
public class RoomRoutes {
  @Bean
  RouterFunction<ServerResponse> rooms() {
    // andRoute composes the two routes, so the POST route is tried only when the GET route does
    // not match.
    return route(GET("/rooms/{roomId}"), request -> ServerResponse.ok(null))
      .andRoute(POST("/rooms/{roomId}/beds"), request -> ServerResponse.ok(request.pathVariable("room<caret>Id")));
  }
}
