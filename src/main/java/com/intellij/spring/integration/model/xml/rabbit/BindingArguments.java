/*
 * Map-typed element for binding arguments; its required bean type is marked undefined instead of
 * naming a class.
 */
package com.intellij.spring.integration.model.xml.rabbit;

import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
public interface BindingArguments extends EndpointDomBean, MapType, SpringRabbitDomElement {
}
