/*
 * Setter variant of the Spring bean dependency action. It differs from the constructor variant
 * only by passing true to the shared handler.
 */
package com.intellij.spring.ide.code.actions;

import com.intellij.spring.core.analysis.services.SpringBundle;

public class GenerateSpringBeanSetterDependencyAction extends GenerateSpringBeanDependencyAction {
  public GenerateSpringBeanSetterDependencyAction() {
    super(new GenerateSpringBeanDependenciesActionHandler(true), SpringBundle.messagePointer("action.Spring.Beans.Generate.Setter.Dependency.Action.text"));
  }
}
