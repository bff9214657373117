// Stand-in for the host IDE's OuterModelsModificationTracker: counts changes of files outside the Java
// model (XML, properties, ...) that its owner or the file layer reports through incModificationCount().
package com.intellij.lang;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.SimpleModificationTracker;

public class OuterModelsModificationTracker extends SimpleModificationTracker {
  public OuterModelsModificationTracker(Project project, Disposable parent, boolean includeJavaStructureChanges,
                                        boolean includeJavaFiles) {
  }
}
