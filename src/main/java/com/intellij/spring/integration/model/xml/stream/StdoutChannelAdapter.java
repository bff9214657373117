/*
 * Stdout stream adapter model: the console outbound adapter under its own display name.
 */
package com.intellij.spring.integration.model.xml.stream;

import com.intellij.ide.presentation.Presentation;

@Presentation(typeName = "Stream StdOut Channel Adapter")
public interface StdoutChannelAdapter extends ConsoleOutboundChannelAdapter { }
