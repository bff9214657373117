/*
 * Declares WebMvcConfigurer with a default, empty configureApiVersioning hook.
 */
package org.springframework.web.servlet.config.annotation;

public interface WebMvcConfigurer {
  default void configureApiVersioning(ApiVersionConfigurer configurer) {
  }
}
