package com.intellij.spring.security.model;

import org.jetbrains.annotations.NotNull;

/**
 * The Spring Security releases whose XML namespace differs, oldest first.
 */
public enum SpringSecurityVersion {
  SpringSecurity_2_0("2.0"),
  SpringSecurity_2_0_6("2.0.6"),
  SpringSecurity_3_0("3.0"),
  SpringSecurity_3_1("3.1");

  private final String myVersion;

  SpringSecurityVersion(String version) {
    myVersion = version;
  }

  /**
   * The version as written in schema file names, e.g. {@code 3.1} in {@code spring-security-3.1.xsd}.
   */
  @NotNull
  public String getVersion() {
    return myVersion;
  }

  public boolean isAtLeast(@NotNull SpringSecurityVersion version) {
    return compareTo(version) >= 0;
  }
}
