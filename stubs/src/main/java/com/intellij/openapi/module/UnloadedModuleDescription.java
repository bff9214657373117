// Stand-in for the host IDE's UnloadedModuleDescription: a module of the project that is not loaded.
package com.intellij.openapi.module;

import java.util.List;

public interface UnloadedModuleDescription {
  String getName();

  List<String> getDependencyModuleNames();
}
