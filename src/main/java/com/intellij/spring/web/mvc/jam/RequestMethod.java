package com.intellij.spring.web.mvc.jam;

/**
 * The HTTP request methods a request mapping can be limited to, as Spring's
 * {@code org.springframework.web.bind.annotation.RequestMethod} names them.
 */
public enum RequestMethod {
  GET, HEAD, POST, PUT, PATCH, DELETE, OPTIONS, TRACE;

  public static final RequestMethod[] EMPTY_ARRAY = new RequestMethod[0];

  /**
   * The constant with the given name (case-insensitive), or null.
   */
  public static RequestMethod fromName(String name) {
    if (name == null) return null;
    for (RequestMethod method : values()) {
      if (method.name().equalsIgnoreCase(name)) return method;
    }
    return null;
  }
}
