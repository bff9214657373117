/*
 * Describes the Redis inbound channel adapter element. It combines generic channel-adapter bean
 * behaviour with the connection factory, auto-startup and output channel attributes from
 * RedisAdapterType, and adds topic, error channel, converter, order and serializer attributes.
 */
package com.intellij.spring.integration.model.xml.redis;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.ChannelAdapterDomSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "Redis Inbound Channel Adapter")
public interface InboundChannelAdapter extends ChannelAdapterDomSpringBean, RedisAdapterType {

	/**
	 * The topics attribute may be omitted, but if it is written it must not be empty; the value is
	 * kept as raw text rather than split into separate topics.
	 */
	@NotNull
	@Required(value = false, nonEmpty = true)
	GenericAttributeValue<String> getTopics();

	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.integration.MessageChannel")
	GenericAttributeValue<SpringBeanPointer> getErrorChannel();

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
