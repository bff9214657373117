// Stand-in for the host IDE's CompileContext: one build: its project, scope and the modules' output folders.
package com.intellij.openapi.compiler;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public interface CompileContext {
  Project getProject();

  CompileScope getCompileScope();

  VirtualFile getModuleOutputDirectory(Module module);
}
