// Stand-in for the host IDE's ModuleRootEvent: a change of the roots (sources, libraries, dependencies) of a project's modules.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;

import java.util.EventObject;

public abstract class ModuleRootEvent extends EventObject {
  protected ModuleRootEvent(Project project) {
    super(project);
  }

  public Project getProject() {
    return (Project)getSource();
  }

  /** Whether the roots changed because file types were changed. */
  public abstract boolean isCausedByFileTypesChange();
}
