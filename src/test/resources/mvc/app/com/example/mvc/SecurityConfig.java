/*
 * Requires the CLERK role, checked as authority ROLE_CLERK, for every path under /owners/.
 */
package com.example.mvc;

import org.springframework.security.config.annotation.web.builders.HttpSecurity;

public class SecurityConfig {
  HttpSecurity filterChain(HttpSecurity http) {
    return http.authorizeHttpRequests(requests -> requests.requestMatchers("/owners/**").hasRole("CLERK"));
  }
}
