/*
 * Adds no attributes of its own; they come from OutboundFileBase and ChannelAdapterDomSpringBean,
 * plus a display name.
 */
package com.intellij.spring.integration.model.xml.file;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.ChannelAdapterDomSpringBean;

@Presentation(typeName = "File Outbound Channel Adapter")
public interface OutboundChannelAdapter extends OutboundFileBase, ChannelAdapterDomSpringBean {
}
