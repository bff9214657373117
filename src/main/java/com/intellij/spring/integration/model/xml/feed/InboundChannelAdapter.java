/*
 * Describes, for IntelliJ's DOM framework, the XML element of an inbound adapter that reads a
 * feed. Each getter is bound to one attribute of the element, except the poller, which is a child
 * element. The framework supplies the implementation, and editor code reads these values while the
 * XML is edited.
 */
package com.intellij.spring.integration.model.xml.feed;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.ChannelAdapterDomSpringBean;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "Feed Inbound Channel Adapter")
public interface InboundChannelAdapter extends SpringIntegrationFeedDomElement, ChannelAdapterDomSpringBean {

  @NotNull
  GenericAttributeValue<String> getId();

  @Required
  @NotNull
  GenericAttributeValue<String> getUrl();

  /**
   * The attribute text is resolved as a Spring bean reference, and the bean must be of the fetcher
   * type named below.
   */
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("com.sun.syndication.fetcher.FeedFetcher")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getFeedFetcher();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.store.MetadataStore")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getMetadataStore();

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

  @NotNull
  Poller getPoller();
}
