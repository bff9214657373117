/*
 * Mentions inbound adapter model: the shared inbound Twitter type with only a display name added.
 */
package com.intellij.spring.integration.model.xml.twitter;

import com.intellij.ide.presentation.Presentation;

@Presentation(typeName = "Twitter Mentions Inbound Channel Adapter")
public interface MentionsInboundChannelAdapter extends InboundTwitterType { }
