/*
 * Declares a builder over source classes whose profiles method returns the same builder for
 * chaining.
 */
package org.springframework.boot.builder;

public class SpringApplicationBuilder {
  public SpringApplicationBuilder(Class<?>... sources) {
  }

  public SpringApplicationBuilder profiles(String... profiles) {
    return this;
  }
}
