/*
 * Creates a Spring application builder with Launcher as its source and names a profile to activate
 * on it.
 */
package com.example.bodies;

import org.springframework.boot.builder.SpringApplicationBuilder;

public class Launcher {
  public static void main(String[] args) {
    SpringApplicationBuilder builder = new SpringApplicationBuilder(Launcher.class);
    builder.profiles("de<caret>v");
  }
}
