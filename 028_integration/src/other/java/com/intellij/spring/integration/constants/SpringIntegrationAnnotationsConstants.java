/*
 * Holds the fully qualified names of Spring Integration annotation types as string constants, so
 * those annotations can be named as text; @NonNls marks each value as text that is not to be
 * localized.
 */
package com.intellij.spring.integration.constants;

import org.jetbrains.annotations.NonNls;

public interface SpringIntegrationAnnotationsConstants {

  /**
   * The constant name differs from the type it holds: the value ends in MessageEndpoint, so match
   * on the string, not on the constant name.
   */
  @NonNls String MESSAGE_POINT = "org.springframework.integration.annotation.MessageEndpoint";
  @NonNls String SERVICE_ACTIVATOR = "org.springframework.integration.annotation.ServiceActivator";
  @NonNls String ROUTER = "org.springframework.integration.annotation.Router";
  @NonNls String SPLITTER = "org.springframework.integration.annotation.Splitter";
  @NonNls String AGGREGATOR = "org.springframework.integration.annotation.Aggregator";
  @NonNls String FILTER = "org.springframework.integration.annotation.Filter";
  @NonNls String TRANSFORMER = "org.springframework.integration.annotation.Transformer";
  @NonNls String CORRELATION_STRATEGY = "org.springframework.integration.annotation.CorrelationStrategy";
  @NonNls String RELEASE_STRATEGY = "org.springframework.integration.annotation.ReleaseStrategy";
  /**
   * Singular and plural forms, here and in HEADERS/HEADER, are separate annotation types with
   * separate names.
   */
  @NonNls String PAYLOAD = "org.springframework.integration.annotation.Payload";
  @NonNls String PAYLOADS = "org.springframework.integration.annotation.Payloads";
  @NonNls String HEADERS = "org.springframework.integration.annotation.Headers";
  @NonNls String HEADER = "org.springframework.integration.annotation.Header";
  @NonNls String GATEWAY = "org.springframework.integration.annotation.Gateway";
  @NonNls String PUBLISHER = "org.springframework.integration.annotation.Publisher";
}
