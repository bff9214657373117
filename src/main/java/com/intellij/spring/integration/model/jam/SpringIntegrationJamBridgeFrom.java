/*
 * Describes BridgeFrom-annotated methods to the JAM framework and maps the annotation's attributes
 * to the channels the bridge reads from and writes to.
 */
package com.intellij.spring.integration.model.jam;

import com.intellij.ide.presentation.Presentation;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.semantic.SemKey;
import com.intellij.spring.model.SpringBeanPointer;

import java.util.Set;

/**
 * A method annotated with Spring Integration's {@code @BridgeFrom}: the bean it makes is a channel bridged from the named channel.
 */
@Presentation(typeName = "Bridge From")
public abstract class SpringIntegrationJamBridgeFrom extends SpringIntegrationJamMethodEndpoint {

  /**
   * Derived from the endpoint key under its own name, so it marks bridges as one kind of method
   * endpoint.
   */
  public static final SemKey<SpringIntegrationJamBridgeFrom> JAM_KEY = SpringIntegrationJamMethodEndpoint.ENDPOINT_JAM_KEY.subKey("SpringIntegrationJamBridgeFrom");

  /**
   * Must stay above the two channel sets: they pass this meta during static initialization, which
   * runs in text order.
   */
  private static final JamAnnotationMeta ANNOTATION_META = new JamAnnotationMeta("org.springframework.integration.annotation.BridgeFrom");

  public static final JamMethodMeta<SpringIntegrationJamBridgeFrom> METHOD_META =
    new JamMethodMeta<>(null, SpringIntegrationJamBridgeFrom.class, JAM_KEY).addAnnotation(ANNOTATION_META);

  /**
   * outputChannel is where the bridged messages go, so it is the outbound side.
   */
  private static final Set<JamStringAttributeMeta.Single<SpringBeanPointer>> myOutboundChannelAttributes = registerChannelAttributes(ANNOTATION_META, "outputChannel");
  /**
   * The annotation's value names the source channel, so it is the inbound side; a value of "in"
   * makes the channel "in" an inbound channel of this endpoint.
   */
  private static final Set<JamStringAttributeMeta.Single<SpringBeanPointer>> myInboundChannelAttributes = registerChannelAttributes(ANNOTATION_META, "value");

  @Override
  public Set<JamStringAttributeMeta.Single<SpringBeanPointer>> getOutboundChannelAttributes() {
    return myOutboundChannelAttributes;
  }

  @Override
  public Set<JamStringAttributeMeta.Single<SpringBeanPointer>> getInboundChannelAttributes() {
    return myInboundChannelAttributes;
  }

  @Override
  protected JamAnnotationMeta getAnnotationMeta() {
    return ANNOTATION_META;
  }
}
