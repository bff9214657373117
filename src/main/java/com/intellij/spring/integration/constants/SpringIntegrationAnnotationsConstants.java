/*
 * Fully qualified names of Spring Integration and Spring Messaging annotations, kept as plain
 * strings so code such as the implicit-usage provider can match annotations by name without the
 * Spring classes on the classpath. As interface fields, every constant is implicitly public,
 * static and final.
 */
package com.intellij.spring.integration.constants;

import org.jetbrains.annotations.NonNls;

public interface SpringIntegrationAnnotationsConstants {

  @NonNls String AGGREGATOR = "org.springframework.integration.annotation.Aggregator";
  @NonNls String CORRELATION_STRATEGY = "org.springframework.integration.annotation.CorrelationStrategy";
  @NonNls String FILTER = "org.springframework.integration.annotation.Filter";
  @NonNls String GATEWAY = "org.springframework.integration.annotation.Gateway";
  @NonNls String HEADER = "org.springframework.integration.annotation.Header";
  @NonNls String HEADERS = "org.springframework.integration.annotation.Headers";
  /**
   * MESSAGE_POINT and MESSAGE_ENDPOINT hold the same name, so either constant matches the same
   * annotation.
   */
  @NonNls String MESSAGE_POINT = "org.springframework.integration.annotation.MessageEndpoint";
  @NonNls String PAYLOAD = "org.springframework.integration.annotation.Payload";
  /**
   * Payload exists under two packages; code matching it by name has to check both PAYLOAD and
   * PAYLOAD_MESSAGING.
   */
  @NonNls String PAYLOAD_MESSAGING = "org.springframework.messaging.handler.annotation.Payload";
  @NonNls String PAYLOADS = "org.springframework.integration.annotation.Payloads";
  @NonNls String PUBLISHER = "org.springframework.integration.annotation.Publisher";
  @NonNls String RELEASE_STRATEGY = "org.springframework.integration.annotation.ReleaseStrategy";
  @NonNls String ROUTER = "org.springframework.integration.annotation.Router";
  @NonNls String SERVICE_ACTIVATOR = "org.springframework.integration.annotation.ServiceActivator";
  @NonNls String SPLITTER = "org.springframework.integration.annotation.Splitter";
  @NonNls String TRANSFORMER = "org.springframework.integration.annotation.Transformer";

  @NonNls String INTEGRATION_COMPONENT_SCAN = "org.springframework.integration.annotation.IntegrationComponentScan";
  @NonNls String MESSAGING_GATEWAY = "org.springframework.integration.annotation.MessagingGateway";
  @NonNls String MESSAGE_ENDPOINT = "org.springframework.integration.annotation.MessageEndpoint";
  /**
   * Unlike the other Spring Integration names here, this one sits in the config package rather
   * than the annotation package.
   */
  @NonNls String ENABLE_PUBLISHER = "org.springframework.integration.config.EnablePublisher";
  @NonNls String BRIDGE_FROM = "org.springframework.integration.annotation.BridgeFrom";
  @NonNls String BRIDGE_TO = "org.springframework.integration.annotation.BridgeTo";
}
