// Stand-in for the host IDE's ProcessHandler: the process of a run that its tab of the Run tool window shows (none here is watched).
package com.intellij.execution.process;

public abstract class ProcessHandler {
}
