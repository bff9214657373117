/*
 * Builder whose securityMatcher and authorizeHttpRequests each return this same instance, so calls
 * chain; authorizeHttpRequests takes a Customizer of the request matcher registry.
 */
package org.springframework.security.config.annotation.web.builders;

import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.web.configurers.AuthorizeHttpRequestsConfigurer;

public class HttpSecurity {
  public HttpSecurity securityMatcher(String... patterns) {
    return this;
  }

  public HttpSecurity authorizeHttpRequests(Customizer<AuthorizeHttpRequestsConfigurer.AuthorizationManagerRequestMatcherRegistry> customizer) {
    return this;
  }
}
