/*
 * RMI inbound gateway element. On top of Gateway, it requires a request channel and adds an
 * expect-reply flag, the registry host and port, and a RemoteInvocationExecutor bean reference.
 */
package com.intellij.spring.integration.model.xml.rmi;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "RMI Inbound Gateway")
public interface InboundGateway extends Gateway {

	/**
	 * Unlike OutboundGateway, where the request channel is optional, here it is required.
	 */
	@NotNull
	@Required
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.integration.MessageChannel")
	GenericAttributeValue<SpringBeanPointer> getRequestChannel();

	@NotNull
	GenericAttributeValue<Boolean> getExpectReply();

	/**
	 * The registry host may be left out, but an empty value is flagged.
	 */
	@NotNull
	@Required(value = false, nonEmpty = true)
	GenericAttributeValue<String> getRegistryHost();

	@NotNull
	GenericAttributeValue<Integer> getRegistryPort();

	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.remoting.support.RemoteInvocationExecutor")
	GenericAttributeValue<SpringBeanPointer> getRemoteInvocationExecutor();

}
