// Stand-in for the host IDE's ModuleListener: told when modules are added to or removed from a project.
package com.intellij.openapi.project;

import com.intellij.openapi.module.Module;
import com.intellij.util.messages.Topic;

import java.util.List;

public interface ModuleListener {
  Topic<ModuleListener> TOPIC = new Topic<>("modules added or removed", ModuleListener.class);

  default void modulesAdded(Project project, List<? extends Module> modules) {
  }

  default void moduleRemoved(Project project, Module module) {
  }

  /** The modules were renamed; the provider gives each one's old name. */
  default void modulesRenamed(Project project, List<? extends Module> modules, com.intellij.util.Function<? super Module, String> oldNameProvider) {
  }
}
