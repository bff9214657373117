/*
 * Models a method annotated with the ServiceActivator annotation as a channel-owning endpoint. The
 * annotation's outputChannel attribute supplies the outbound channels and inputChannel the inbound
 * ones. The base class looks them up and resolves them on the annotated method.
 */
package com.intellij.spring.integration.model.jam;

import com.intellij.ide.presentation.Presentation;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.semantic.SemKey;
import com.intellij.spring.model.SpringBeanPointer;

import java.util.Set;

@Presentation(typeName = "Service Activator", icon = "SpringIntegrationIcons.Diagram.ServiceActivator")
public abstract class SpringIntegrationJamServiceActivator extends SpringIntegrationJamMethodEndpoint {

  public static final SemKey<SpringIntegrationJamServiceActivator> JAM_KEY = SpringIntegrationJamMethodEndpoint.ENDPOINT_JAM_KEY.subKey("SpringIntegrationJamServiceActivator");

  /**
   * This is declared above the channel sets on purpose. Static fields initialize in textual order,
   * and registerChannelAttributes adds attributes to this meta.
   */
  private static final JamAnnotationMeta ANNOTATION_META = new JamAnnotationMeta("org.springframework.integration.annotation.ServiceActivator");

  public static final JamMethodMeta<SpringIntegrationJamServiceActivator> METHOD_META =
    new JamMethodMeta<>(null, SpringIntegrationJamServiceActivator.class, JAM_KEY).addAnnotation(ANNOTATION_META);

  /**
   * Each set holds one attribute meta. getOutboundChannels and getOutboundChannelNames read
   * outputChannel through it, and the inbound getters read inputChannel.
   */
  private static final Set<JamStringAttributeMeta.Single<SpringBeanPointer>> myOutboundChannelAttributes = registerChannelAttributes(ANNOTATION_META, "outputChannel");
  private static final Set<JamStringAttributeMeta.Single<SpringBeanPointer>> myInboundChannelAttributes = registerChannelAttributes(ANNOTATION_META, "inputChannel");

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
