/*
 * Concrete Redis store outbound adapter element, built from the endpoint model, the shared Redis
 * adapter attributes and StoreAdapterAttributeGroup, plus its own RedisTemplate reference. Unlike
 * the inbound store adapter, it declares no poller or serializer attributes of its own.
 */
package com.intellij.spring.integration.model.xml.redis;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Redis Store Outbound Channel Adapter")
public interface StoreOutboundChannelAdapter extends EndpointDomBean, RedisAdapterType, StoreAdapterAttributeGroup {

	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.data.redis.core.RedisTemplate")
	GenericAttributeValue<SpringBeanPointer> getRedisTemplate();
}
