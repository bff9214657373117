/*
 * Models the XML element of an outbound gateway for files. It combines the attributes of
 * OutboundFileBase with endpoint behaviour, and adds request and reply channel references and an
 * integer reply timeout.
 */
package com.intellij.spring.integration.model.xml.file;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(
  undefined = true
)
@Presentation(
  typeName = "File Outbound Gateway"
)
public interface OutboundGateway extends OutboundFileBase, EndpointDomBean {

  /**
   * The request channel must be present, while the reply channel below may be left out. Both
   * resolve to beans of the message channel type.
   */
  @Required
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getRequestChannel();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getReplyChannel();

  @NotNull
  GenericAttributeValue<Integer> getReplyTimeout();

}
