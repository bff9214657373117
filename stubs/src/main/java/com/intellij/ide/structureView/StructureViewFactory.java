// Stand-in for the host IDE's StructureViewFactory: the project's structure views and the structure tool window.
package com.intellij.ide.structureView;

import com.intellij.openapi.project.Project;

public abstract class StructureViewFactory {
  public static StructureViewFactory getInstance(Project project) {
    return project.getService(StructureViewFactoryEx.class);
  }
}
