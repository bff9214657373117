/*
 * Configuration exposing a servlet router built with the route() builder: GET calls add routes and
 * build() finishes the router.
 */
package com.example.audit;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.function.RouterFunction;
import org.springframework.web.servlet.function.RouterFunctions;
import org.springframework.web.servlet.function.ServerResponse;

@Configuration
public class Rack<caret>Routes {
  @Bean
  public RouterFunction<ServerResponse> rackRouter() {
    // The single GET route matches paths such as /racks/9 and replies ok() without reading the
    // request.
    return RouterFunctions.route().GET("/racks/{rackId}", request -> ServerResponse.ok()).build();
  }
}
