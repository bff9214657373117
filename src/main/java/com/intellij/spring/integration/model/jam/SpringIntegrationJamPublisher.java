/*
 * Models a method carrying Spring Integration's @Publisher as a method endpoint whose outbound
 * channel comes from the annotation's channel attribute. All the metas are static and built once,
 * when the class loads. The single annotation meta feeds both the method meta used for
 * registration and the two channel-attribute sets. The overridden getters return those shared sets
 * and the meta itself to the endpoint base class.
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
 * A method annotated with Spring Integration's {@code @Publisher}: what it returns is published to the channel.
 */
@Presentation(typeName = "Publisher")
public abstract class SpringIntegrationJamPublisher extends SpringIntegrationJamMethodEndpoint {

  /**
   * A sub key of the shared endpoint key, so lookups by the endpoint key also reach publishers.
   */
  public static final SemKey<SpringIntegrationJamPublisher> JAM_KEY = SpringIntegrationJamMethodEndpoint.ENDPOINT_JAM_KEY.subKey("SpringIntegrationJamPublisher");

  private static final JamAnnotationMeta ANNOTATION_META = new JamAnnotationMeta("org.springframework.integration.annotation.Publisher");

  public static final JamMethodMeta<SpringIntegrationJamPublisher> METHOD_META =
    new JamMethodMeta<>(null, SpringIntegrationJamPublisher.class, JAM_KEY).addAnnotation(ANNOTATION_META);

  /**
   * The attribute named channel is the one target of what the method returns.
   */
  private static final Set<JamStringAttributeMeta.Single<SpringBeanPointer>> myOutboundChannelAttributes = registerChannelAttributes(ANNOTATION_META, "channel");
  /**
   * Called with the annotation meta alone, so no attribute is named as an inbound channel.
   */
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
