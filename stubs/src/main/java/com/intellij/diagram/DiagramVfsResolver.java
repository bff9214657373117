// Stand-in for the host IDE's DiagramVfsResolver: writes a diagram element as a string and finds it again from one.
package com.intellij.diagram;

import com.intellij.openapi.project.Project;

public interface DiagramVfsResolver<T> {
  String getQualifiedName(T element);

  T resolveElementByFQN(String fqn, Project project);
}
