// Stand-in for the host IDE's CompilerPaths: where modules are compiled to; the stand-in's modules have no output folders.
package com.intellij.openapi.compiler;

import com.intellij.openapi.module.Module;

public final class CompilerPaths {
  private CompilerPaths() {
  }

  /** The module's output path (of tests when forTests); null when the module has none. */
  public static String getModuleOutputPath(Module module, boolean forTests) {
    return null;
  }
}
