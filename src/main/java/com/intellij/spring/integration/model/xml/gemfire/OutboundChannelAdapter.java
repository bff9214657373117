/*
 * Models the GemFire outbound channel adapter element: a required Region reference and an order
 * attribute, plus cache entries and an advice chain held as nested child elements rather than
 * attributes.
 */
package com.intellij.spring.integration.model.xml.gemfire;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.ChannelAdapterDomSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "GemFire Outbound Channel Adapter")
public interface OutboundChannelAdapter extends SpringIntegrationGemfireDomElement, ChannelAdapterDomSpringBean {
  /**
   * A child element; the DOM layer returns a non-null wrapper even when the tag is not written.
   */
  @NotNull
  CacheEntries getCacheEntries();

  /**
   * Must name a bean of the GemFire Region type.
   */
  @Required
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("com.gemstone.gemfire.cache.Region")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getRegion();

  /**
   * Integer-typed, so the attribute text goes through the DOM integer conversion.
   */
  @NotNull
  GenericAttributeValue<Integer> getOrder();

  @NotNull
  RequestHandlerAdviceChain getRequestHandlerAdviceChain();
}
