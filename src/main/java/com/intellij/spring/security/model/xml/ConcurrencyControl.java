package com.intellij.spring.security.model.xml;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * {@code <concurrency-control>}: limits concurrent sessions; {@code session-registry-alias} names the registry bean.
 */
public interface ConcurrencyControl extends SpringSecurityDomElement, DomSpringBean {
  @NotNull
  GenericAttributeValue<String> getSessionRegistryAlias();
}
