// Stand-in for the host IDE's ExecutionConsole: the console that a run shows in its tab of the Run tool window.
package com.intellij.execution.ui;

import com.intellij.openapi.Disposable;

public interface ExecutionConsole extends Disposable {
}
