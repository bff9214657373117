// Stand-in for the host IDE's CompileTask: work done before or after a build.
package com.intellij.openapi.compiler;

@FunctionalInterface
public interface CompileTask {
  /** Does the work; false stops the build. */
  boolean execute(CompileContext context);
}
