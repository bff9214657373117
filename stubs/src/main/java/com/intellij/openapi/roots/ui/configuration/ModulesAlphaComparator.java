// Stand-in for the host IDE's ModulesAlphaComparator: orders modules by name.
package com.intellij.openapi.roots.ui.configuration;

import com.intellij.openapi.module.Module;

import java.util.Comparator;

public final class ModulesAlphaComparator implements Comparator<Module> {
  public static final ModulesAlphaComparator INSTANCE = new ModulesAlphaComparator();

  @Override
  public int compare(Module module1, Module module2) {
    if (module1 == null && module2 == null) return 0;
    if (module1 == null) return -1;
    if (module2 == null) return 1;
    return module1.getName().compareToIgnoreCase(module2.getName());
  }
}
