// Stand-in for the host IDE's PluginDescriptor: the descriptor of a loaded plug-in.
package com.intellij.openapi.extensions;

public interface PluginDescriptor {
  String getPluginId();

  String getName();
}
