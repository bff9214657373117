// Stand-in for the host IDE's DumbAware: marks an action or extension that works while indexes are built.
package com.intellij.openapi.project;

public interface DumbAware {
}
