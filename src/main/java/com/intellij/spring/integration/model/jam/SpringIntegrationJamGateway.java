/*
 * Models a method annotated with the Gateway annotation as a channel-owning endpoint. The base
 * class resolves its request and reply channel attributes on the annotated method.
 */
package com.intellij.spring.integration.model.jam;

import com.intellij.ide.presentation.Presentation;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.semantic.SemKey;
import com.intellij.spring.model.SpringBeanPointer;

import java.util.Set;

@Presentation(typeName = "Gateway", icon = "SpringIntegrationIcons.Diagram.InboundGateway")
public abstract class SpringIntegrationJamGateway extends SpringIntegrationJamMethodEndpoint {

  /**
   * Like its sibling endpoint keys, this is a sub-key of ENDPOINT_JAM_KEY, so a gateway is also
   * registered under the generic endpoint key.
   */
  public static final SemKey<SpringIntegrationJamGateway> JAM_KEY = ENDPOINT_JAM_KEY.subKey("SpringIntegrationJamGateway");

  /**
   * This is declared before the channel sets because their static initializers add attributes to
   * this object.
   */
  private static final JamAnnotationMeta ANNOTATION_META = new JamAnnotationMeta("org.springframework.integration.annotation.Gateway");

  public static final JamMethodMeta<SpringIntegrationJamGateway> METHOD_META =
    new JamMethodMeta<>(null, SpringIntegrationJamGateway.class, JAM_KEY).addAnnotation(ANNOTATION_META);

  /**
   * Unlike the other endpoints, the outbound side here is requestChannel and the inbound side is
   * replyChannel. So getOutboundChannels reports the request channel and getInboundChannels the
   * reply channel.
   */
  private static final Set<JamStringAttributeMeta.Single<SpringBeanPointer>> myOutboundChannelAttributes = registerChannelAttributes(ANNOTATION_META, "requestChannel");
  private static final Set<JamStringAttributeMeta.Single<SpringBeanPointer>> myInboundChannelAttributes = registerChannelAttributes(ANNOTATION_META, "replyChannel");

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
