/*
 * Takes the API version for MVC requests from a path segment.
 */
package com.example.mvc;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ApiVersionConfigurer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebConfig implements WebMvcConfigurer {
  @Override
  public void configureApiVersioning(ApiVersionConfigurer configurer) {
    // The index counts from zero: in /api/2/orders/7 segment 0 is api, so segment 1 yields version
    // 2.
    configurer.usePathSegment(1);
  }
}
