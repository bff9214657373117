/*
 * Constructor variant of the Spring bean dependency action. It differs from the setter variant
 * only by passing false instead of true to the handler.
 */
package com.intellij.spring.ide.code.actions;

import com.intellij.spring.core.analysis.services.SpringBundle;

public class GenerateSpringBeanConstructorDependencyAction extends GenerateSpringBeanDependencyAction {
  public GenerateSpringBeanConstructorDependencyAction() {
    super(new GenerateSpringBeanDependenciesActionHandler(false), SpringBundle.messagePointer("action.Spring.Beans.Generate.Constructor.Dependency.Action.text"));
  }
}
