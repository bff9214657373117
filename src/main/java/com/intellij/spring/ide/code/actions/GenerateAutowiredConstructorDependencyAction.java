/*
 * Defines the action that generates constructor-injected autowired dependencies. It passes the
 * shared base a handler fixed to constructor injection and a localized label.
 */
package com.intellij.spring.ide.code.actions;

import com.intellij.microservices.jvm.inject.InjectionType;
import com.intellij.spring.core.analysis.services.SpringBundle;

public class GenerateAutowiredConstructorDependencyAction extends GenerateAutowiredDependencyAction {

  public GenerateAutowiredConstructorDependencyAction() {
    super(new GenerateAutowiredDependenciesActionHandler(InjectionType.CONSTRUCTOR),
          SpringBundle.messagePointer("spring.generate.constructor.dependencies"));
  }
}
