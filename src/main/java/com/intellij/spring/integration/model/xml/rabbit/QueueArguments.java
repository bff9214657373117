/*
 * Nested queue-arguments element, treated as a Map bean whose entries come from the shared map
 * type.
 */
package com.intellij.spring.integration.model.xml.rabbit;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType("java.util.Map")
public interface QueueArguments extends DomSpringBean, MapType, SpringRabbitDomElement {

}
