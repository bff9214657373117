/*
 * Base model for the RMI gateway elements. It holds the attributes that InboundGateway and
 * OutboundGateway both inherit: a name, a reply channel bean, request and reply timeouts, and an
 * auto-startup flag.
 */
package com.intellij.spring.integration.model.xml.rmi;

import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface Gateway extends EndpointDomBean, SpringIntegrationRmiDomElement {

	@NotNull
	GenericAttributeValue<String> getName();

	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.integration.MessageChannel")
	GenericAttributeValue<SpringBeanPointer> getReplyChannel();

	/**
	 * Timeouts are parsed as Integer, so non-numeric text or a value too large for an int does not
	 * convert.
	 */
	@NotNull
	GenericAttributeValue<Integer> getRequestTimeout();

	@NotNull
	GenericAttributeValue<Integer> getReplyTimeout();

	@NotNull
	GenericAttributeValue<Boolean> getAutoStartup();

}
