/*
 * Models a method carrying Spring Integration's @BridgeTo as a method endpoint whose outbound
 * channel comes from the annotation's value attribute. All the metas are static and built once,
 * when the class loads. The single annotation meta feeds both the method meta, through which
 * instances are registered, and the two channel-attribute sets. The getters hand those sets back
 * unchanged to the endpoint base class.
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
 * A method annotated with Spring Integration's {@code @BridgeTo}: the bean it makes is a channel bridged to the named channel.
 */
@Presentation(typeName = "Bridge To")
public abstract class SpringIntegrationJamBridgeTo extends SpringIntegrationJamMethodEndpoint {

  /**
   * Made as a sub key of the shared endpoint key, so this element can be found under that key as
   * well as under its own.
   */
  public static final SemKey<SpringIntegrationJamBridgeTo> JAM_KEY = SpringIntegrationJamMethodEndpoint.ENDPOINT_JAM_KEY.subKey("SpringIntegrationJamBridgeTo");

  private static final JamAnnotationMeta ANNOTATION_META = new JamAnnotationMeta("org.springframework.integration.annotation.BridgeTo");

  public static final JamMethodMeta<SpringIntegrationJamBridgeTo> METHOD_META =
    new JamMethodMeta<>(null, SpringIntegrationJamBridgeTo.class, JAM_KEY).addAnnotation(ANNOTATION_META);

  /**
   * Only the value attribute is named here, as the channel the bridge sends to.
   */
  private static final Set<JamStringAttributeMeta.Single<SpringBeanPointer>> myOutboundChannelAttributes = registerChannelAttributes(ANNOTATION_META, "value");
  private static final Set<JamStringAttributeMeta.Single<SpringBeanPointer>> myInboundChannelAttributes = registerChannelAttributes(ANNOTATION_META);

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
