/*
 * AMQP inbound channel adapter element: inbound container attributes from InboundType plus the
 * target channel reference supplied by ChannelAdapterDomSpringBean.
 */
package com.intellij.spring.integration.model.xml.amqp;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.ChannelAdapterDomSpringBean;

@Presentation(typeName = "AMQP Inbound Channel Adapter")
public interface InboundChannelAdapter extends InboundType, ChannelAdapterDomSpringBean {

}
