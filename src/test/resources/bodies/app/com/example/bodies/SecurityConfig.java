/*
 * Configures an HttpSecurity chain with one role rule for admin paths.
 */
package com.example.bodies;

import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;

public class SecurityConfig {
  HttpSecurity filterChain(HttpSecurity http) {
    AntPathRequestMatcher api = new AntPathRequestMatcher("/api/**");
    return http.securityMatcher("/shop/**")
      .authorizeHttpRequests(requests -> requests.requestMatchers("/shop/ad<caret>min/**").hasRole("ADMIN"));
  }
}
