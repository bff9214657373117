/*
 * Describes the Redis outbound channel adapter element. It shares the connection factory,
 * auto-startup and channel attributes with the inbound adapter through RedisAdapterType, and adds
 * a single topic, a poller child, a message converter, an order and a serializer.
 */
package com.intellij.spring.integration.model.xml.redis;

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

@Presentation(typeName = "Redis Outbound Channel Adapter")
public interface OutboundChannelAdapter extends ChannelAdapterDomSpringBean, RedisAdapterType {

	/**
	 * Poller is a child element, not an attribute, and the DOM framework returns an object for it
	 * even when the XML has none.
	 */
	@NotNull
	Poller getPoller();

	@NotNull
	@Required(value = false, nonEmpty = true)
	GenericAttributeValue<String> getTopic();

	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.integration.support.converter.MessageConverter")
	GenericAttributeValue<SpringBeanPointer> getMessageConverter();

	@NotNull
	GenericAttributeValue<Integer> getOrder();

	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.data.redis.serializer.RedisSerializer")
	GenericAttributeValue<SpringBeanPointer> getSerializer();

}
