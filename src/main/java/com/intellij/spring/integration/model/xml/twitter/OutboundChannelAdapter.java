/*
 * Outbound adapter model: the shared outbound Twitter type with only a display name added.
 */
package com.intellij.spring.integration.model.xml.twitter;

import com.intellij.ide.presentation.Presentation;

@Presentation(typeName = "Twitter Outbound Channel Adapter")
public interface OutboundChannelAdapter extends OutboundTwitterType { }
