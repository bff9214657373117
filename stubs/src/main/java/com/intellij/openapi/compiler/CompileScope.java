// Stand-in for the host IDE's CompileScope: what a build compiles.
package com.intellij.openapi.compiler;

import com.intellij.openapi.module.Module;

public interface CompileScope {
  Module[] getAffectedModules();
}
