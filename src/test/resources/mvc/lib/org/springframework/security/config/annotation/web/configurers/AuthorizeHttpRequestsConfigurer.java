/*
 * Inner classes type the chain: the registry's requestMatchers yields AuthorizedUrl, whose hasRole
 * is typed to return the registry again for further matchers.
 */
package org.springframework.security.config.annotation.web.configurers;

import org.springframework.security.config.annotation.web.AbstractRequestMatcherRegistry;

public class AuthorizeHttpRequestsConfigurer {
  public class AuthorizationManagerRequestMatcherRegistry extends AbstractRequestMatcherRegistry<AuthorizedUrl> {
  }

  public class AuthorizedUrl {
    public AuthorizationManagerRequestMatcherRegistry hasRole(String role) {
      return null;
    }
  }
}
