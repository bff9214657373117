// Stand-in for the host IDE's ModuleRootListener: told before and after the roots of a project's modules change.
package com.intellij.openapi.roots;

import com.intellij.util.messages.Topic;

import java.util.EventListener;

public interface ModuleRootListener extends EventListener {
  Topic<ModuleRootListener> TOPIC = new Topic<>("project root changes", ModuleRootListener.class);

  default void beforeRootsChange(ModuleRootEvent event) {
  }

  default void rootsChanged(ModuleRootEvent event) {
  }
}
