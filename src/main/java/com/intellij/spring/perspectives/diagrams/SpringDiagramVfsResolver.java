package com.intellij.spring.perspectives.diagrams;

import com.intellij.diagram.DiagramVfsResolver;
import com.intellij.openapi.project.Project;
import com.intellij.spring.perspectives.diagrams.beans.SpringAppContextWrapper;
import com.intellij.spring.perspectives.diagrams.beans.SpringBeanPointerWrapper;
import com.intellij.spring.perspectives.diagrams.beans.SpringElementWrapper;

import org.jetbrains.annotations.Nullable;

/**
 * Writes the elements of a Spring diagram as their FQN strings and finds them again: an FQN of an
 * application context gives its context wrapper, any other one the bean it names.
 */
public class SpringDiagramVfsResolver implements DiagramVfsResolver<SpringElementWrapper> {
  @Override
  @Nullable
  public String getQualifiedName(SpringElementWrapper element) {
    return element == null ? null : element.getFqn();
  }

  @Override
  @Nullable
  public SpringElementWrapper resolveElementByFQN(String fqn, Project project) {
    final SpringAppContextWrapper context = SpringAppContextWrapper.resolveElementByFQN(fqn, project);
    return context != null ? context : SpringBeanPointerWrapper.resolveElementByFQN(fqn, project);
  }
}
