// Stand-in for the host IDE's RunProfileState: what running a configuration starts.
package com.intellij.execution.configurations;

public interface RunProfileState {
}
