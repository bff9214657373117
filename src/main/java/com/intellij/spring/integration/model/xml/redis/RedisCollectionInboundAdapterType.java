/*
 * Adds to RedisAdapterType what a polled Redis inbound adapter that reads collections needs: a
 * poller child, a RedisTemplate bean, the key as plain text or as an expression held in two
 * separate attributes, an error channel, and four RedisSerializer references.
 * StoreInboundChannelAdapter is the concrete element built on it.
 */
package com.intellij.spring.integration.model.xml.redis;

import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface RedisCollectionInboundAdapterType extends RedisAdapterType {

	@NotNull
	Poller getPoller();

	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.data.redis.core.RedisTemplate")
	GenericAttributeValue<SpringBeanPointer> getRedisTemplate();

	/**
	 * Kept as an uninterpreted string; nothing in this interface parses or validates the
	 * expression.
	 */
	@NotNull
	GenericAttributeValue<String> getKeyExpression();

	@NotNull
	GenericAttributeValue<String> getKey();

	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.integration.MessageChannel")
	GenericAttributeValue<SpringBeanPointer> getErrorChannel();

	/**
	 * Each of the four serializer attributes accepts any RedisSerializer bean; in this model they
	 * differ only in attribute name.
	 */
	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.data.redis.serializer.RedisSerializer")
	GenericAttributeValue<SpringBeanPointer> getKeySerializer();

	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.data.redis.serializer.RedisSerializer")
	GenericAttributeValue<SpringBeanPointer> getValueSerializer();

	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.data.redis.serializer.RedisSerializer")
	GenericAttributeValue<SpringBeanPointer> getHashKeySerializer();

	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.data.redis.serializer.RedisSerializer")
	GenericAttributeValue<SpringBeanPointer> getHashValueSerializer();
}
