/*
 * Resolves a diagram element from its saved FQN string by running the general Spring resolver
 * first. Bean pointer results are rewrapped as SpringIntegrationBeanPointerWrapper so the
 * integration diagram gets its own wrapper type; any other result, null included, passes through
 * unchanged.
 */
package com.intellij.spring.integration.diagram;

import com.intellij.openapi.project.Project;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.perspectives.diagrams.SpringDiagramVfsResolver;
import com.intellij.spring.perspectives.diagrams.beans.SpringBeanPointerWrapper;
import com.intellij.spring.perspectives.diagrams.beans.SpringElementWrapper;

public class SpringIntegrationDiagramVfsResolver extends SpringDiagramVfsResolver {
  @Override
  public SpringElementWrapper resolveElementByFQN(final String fqn, final Project project) {
    SpringElementWrapper wrapper = super.resolveElementByFQN(fqn, project);
    if (wrapper instanceof SpringBeanPointerWrapper) {
      return SpringIntegrationBeanPointerWrapper.create((SpringBeanPointer)((SpringBeanPointerWrapper)wrapper).getWrapped());
    }
    return wrapper;
  }
}
