package com.intellij.spring.core.analysis.services.autowire

import com.intellij.spring.model.SpringBeanPointer

/**
 * The bean seen as each of its base classes and interfaces; see [SpringBeanPointer.getBaseClassesAndInterfaces].
 */
fun getBaseClassesAndInterfaces(pointer: SpringBeanPointer<*>): List<SpringBeanPointer<*>> =
  pointer.getBaseClassesAndInterfaces()
