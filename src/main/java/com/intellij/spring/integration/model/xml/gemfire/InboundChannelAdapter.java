/*
 * Models the GemFire inbound channel adapter element, joining the GemFire namespace element with
 * the shared inbound attributes of InboundChannelAdapterType.
 */
package com.intellij.spring.integration.model.xml.gemfire;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "GemFire Inbound Channel Adapter")
public interface InboundChannelAdapter extends SpringIntegrationGemfireDomElement, InboundChannelAdapterType {

  /**
   * Required reference that must resolve to a bean of the GemFire Region type.
   */
  @Required
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("com.gemstone.gemfire.cache.Region")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getRegion();


  /**
   * Optional, yet an empty value is rejected when the attribute is present.
   */
  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getCacheEvents();

}
