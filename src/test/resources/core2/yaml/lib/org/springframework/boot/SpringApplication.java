/*
 * Declares the static run entry point taking a source class and arguments.
 */
package org.springframework.boot;

public class SpringApplication {
  public static Object run(Class<?> source, String... args) {
    return null;
  }
}
