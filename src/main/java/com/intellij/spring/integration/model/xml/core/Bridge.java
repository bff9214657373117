/*
 * Bridge element connecting an input and an output channel, optionally with any number of poller
 * children returned as a list.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Bridge")
public interface Bridge extends InputOutputChannelGroup {

  @NotNull
  List<Poller> getPollers();

}
