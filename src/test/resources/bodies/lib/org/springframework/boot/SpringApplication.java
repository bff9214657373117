/*
 * Declares the static run entry point taking a primary source class and arguments.
 */
package org.springframework.boot;

public class SpringApplication {
  public static Object run(Class<?> primarySource, String... args) {
    return null;
  }
}
