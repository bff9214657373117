// Stand-in for the host IDE's ExtensionPointAdapter: an extension point listener that reports any change of the list as one call.
package com.intellij.openapi.extensions;

public abstract class ExtensionPointAdapter<T> implements ExtensionPointListener<T> {
  @Override
  public final void extensionAdded(T extension, PluginDescriptor pluginDescriptor) {
    extensionListChanged();
  }

  @Override
  public final void extensionRemoved(T extension, PluginDescriptor pluginDescriptor) {
    extensionListChanged();
  }

  public abstract void extensionListChanged();
}
