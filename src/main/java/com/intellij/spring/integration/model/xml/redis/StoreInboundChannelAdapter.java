/*
 * Concrete Redis store inbound adapter element that joins the endpoint model with
 * RedisCollectionInboundAdapterType and adds only a collection-type attribute.
 */
package com.intellij.spring.integration.model.xml.redis;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Redis Store Inbound Channel Adapter")
public interface StoreInboundChannelAdapter extends EndpointDomBean, RedisCollectionInboundAdapterType {

	/**
	 * Converted into a CollectionType value rather than kept as text.
	 */
	@NotNull
	GenericAttributeValue<CollectionType> getCollectionType();

}
