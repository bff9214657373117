/*
 * Declares route(), returning a Builder whose GET calls chain and whose build() yields the router,
 * as RackRoutes uses.
 */
package org.springframework.web.servlet.function;

public abstract class RouterFunctions {
  public static Builder route() {
    return null;
  }

  public interface Builder {
    Builder GET(String pattern, HandlerFunction<ServerResponse> handlerFunction);

    RouterFunction<ServerResponse> build();
  }
}
