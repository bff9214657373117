/*
 * Models a Redis-backed message channel element from a Spring Integration XML config as an
 * IntelliJ DOM interface. The DOM framework implements the getters. Each bean-reference attribute
 * is resolved to a Spring bean by SpringBeanResolveConverter and checked against the type named in
 * its RequiredBeanType.
 */
package com.intellij.spring.integration.model.xml.redis;

import com.intellij.spring.integration.model.xml.core.ChannelInterceptors;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * Declares the type that the bean defined by this element is taken to have, which lets attributes
 * elsewhere that demand a MessageChannel accept it.
 */
@RequiredBeanType("org.springframework.integration.MessageChannel")
public interface ChannelType extends SpringIntegrationRedisDomElement, EndpointDomBean {

	@NotNull
	ChannelInterceptors getInterceptors();

	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.data.redis.connection.RedisConnectionFactory")
	GenericAttributeValue<SpringBeanPointer> getConnectionFactory();

	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("java.util.concurrent.Executor")
	GenericAttributeValue<SpringBeanPointer> getTaskExecutor();

	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.integration.support.converter.MessageConverter")
	GenericAttributeValue<SpringBeanPointer> getMessageConverter();

}
