// Stand-in for the host IDE's ExtensionPointListener: hears extensions being added to or removed from an extension point.
package com.intellij.openapi.extensions;

public interface ExtensionPointListener<T> {
  default void extensionAdded(T extension, PluginDescriptor pluginDescriptor) {
  }

  default void extensionRemoved(T extension, PluginDescriptor pluginDescriptor) {
  }
}
