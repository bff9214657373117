package org.springframework.security.web.util.matcher;

public class AntPathRequestMatcher {
  public AntPathRequestMatcher(String pattern) {
  }
}
