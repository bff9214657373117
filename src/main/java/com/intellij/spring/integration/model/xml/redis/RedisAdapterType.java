/*
 * Collects the attributes shared by the Redis adapter elements: a connection factory bean, an
 * auto-startup flag and the message channel the adapter is bound to. InboundChannelAdapter,
 * OutboundChannelAdapter, StoreOutboundChannelAdapter and RedisCollectionInboundAdapterType all
 * inherit them.
 */
package com.intellij.spring.integration.model.xml.redis;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface RedisAdapterType extends SpringIntegrationRedisDomElement {

	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.data.redis.connection.RedisConnectionFactory")
	GenericAttributeValue<SpringBeanPointer> getConnectionFactory();

	@NotNull
	GenericAttributeValue<Boolean> getAutoStartup();

	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.integration.MessageChannel")
	GenericAttributeValue<SpringBeanPointer> getChannel();
}
