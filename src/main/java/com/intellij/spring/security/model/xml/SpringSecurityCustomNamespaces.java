/*
 * Binds the Spring Security XML namespace to a key and registers the DOM interfaces for its
 * top-level tags under that key, so Spring XML files can hold these tags beside ordinary beans.
 * getNamespacePolicies maps the key to the namespace URI, and registerExtensions adds the tags
 * under the same key.
 */
package com.intellij.spring.security.model.xml;

import com.intellij.spring.dom.CustomNamespaceRegistrar;
import com.intellij.spring.dom.SpringCustomNamespaces;
import com.intellij.util.xml.reflect.DomExtensionsRegistrar;

import org.jetbrains.annotations.NotNull;

/**
 * The Spring Security namespace in Spring XML files, and its elements that stand among the beans.
 */
public class SpringSecurityCustomNamespaces extends SpringCustomNamespaces {
  /**
   * Shared by getNamespacePolicies and registerExtensions; this one string links the namespace URI
   * to the tags added below.
   */
  public static final String SECURITY_NAMESPACE_KEY = "Spring Security namespace key";

  @Override
  public NamespacePolicies getNamespacePolicies() {
    return NamespacePolicies.simple(SECURITY_NAMESPACE_KEY, SpringSecurityDomElement.SECURITY_NAMESPACE);
  }

  @Override
  public void registerExtensions(@NotNull DomExtensionsRegistrar registrar) {
    CustomNamespaceRegistrar.create(registrar, SECURITY_NAMESPACE_KEY)
      .add("http", Http.class)
      .add("authentication-manager", AuthenticationManager.class)
      .add("global-method-security", GlobalMethodSecurity.class)
      .add("user-service", UserService.class)
      .add("ldap-server", LdapServer.class)
      .add("ldap-user-service", LdapUserService.class)
      .add("http-firewall", HttpFirewall.class)
      .add("filter-chain-map", FilterChainMap.class)
      .add("debug", Debug.class);
  }
}
