/*
 * Setter-injection variant of the autowired dependency action. It keeps the base class filter and
 * only fixes the injection type and the label.
 */
package com.intellij.spring.ide.code.actions;

import com.intellij.microservices.jvm.inject.InjectionType;
import com.intellij.spring.core.analysis.services.SpringBundle;

public final class GenerateAutowiredSetterDependencyAction extends GenerateAutowiredDependencyAction {

  public GenerateAutowiredSetterDependencyAction() {
    super(new GenerateAutowiredDependenciesActionHandler(InjectionType.SETTER),
          SpringBundle.messagePointer("spring.generate.setter.dependencies"));
  }

}
