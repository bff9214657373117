/*
 * Extends the Redis channel model with a serializer bean reference and a mandatory topic name, and
 * is shown in the IDE as a Redis publish-subscribe channel.
 */
package com.intellij.spring.integration.model.xml.redis;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "Redis Publish Subscribe Channel")
public interface PublishSubscribeChannel extends ChannelType {

	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.data.redis.serializer.RedisSerializer")
	GenericAttributeValue<SpringBeanPointer> getSerializer();

	/**
	 * Marked Required with no options, so a missing topic-name attribute is reported as an error.
	 */
	@NotNull
	@Required
	GenericAttributeValue<String> getTopicName();
}
