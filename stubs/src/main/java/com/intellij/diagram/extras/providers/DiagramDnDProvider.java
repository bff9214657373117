// Stand-in for the host IDE's DiagramDnDProvider: what dropping objects onto a diagram adds to it.
package com.intellij.diagram.extras.providers;

import com.intellij.openapi.project.Project;

public interface DiagramDnDProvider<T> {
  boolean isAcceptedForDnD(Object o, Project project);

  T[] wrapToModelObject(Object o, Project project);
}
