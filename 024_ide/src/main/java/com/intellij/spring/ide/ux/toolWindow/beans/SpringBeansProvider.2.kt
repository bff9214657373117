package com.intellij.spring.ide.ux.toolWindow.beans

import com.intellij.microservices.jvm.beans.FrameworkBeansPresentation
import com.intellij.openapi.module.Module
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.spring.model.jam.JamPsiMethodSpringBean
import com.intellij.spring.model.jam.stereotype.SpringComponent
import com.intellij.spring.model.jam.stereotype.SpringConfiguration
import com.intellij.spring.model.jam.stereotype.SpringService
import com.intellij.spring.toolWindow.beans.SpringBeanStereotype

/**
 * The label is the fixed string "Spring", not a bundle message.
 */
val SPRING_FRAMEWORK_PRESENTATION = FrameworkBeansPresentation("Spring", SpringApiIcons.SpringToolWindow)

private val CONFIGURATION_STEREOTYPE = object : SpringBeanStereotype("configuration", null, SpringBundle.messagePointer("spring.stereotype.configuration")) {
  override fun accept(pointer: SpringBeanPointer<*>, module: Module): Boolean = pointer.springBean is SpringConfiguration
}

private val SERVICE_STEREOTYPE = object : SpringBeanStereotype("service", null, SpringBundle.messagePointer("spring.stereotype.service")) {
  override fun accept(pointer: SpringBeanPointer<*>, module: Module): Boolean = pointer.springBean is SpringService
}

private val COMPONENT_STEREOTYPE = object : SpringBeanStereotype("component", null, SpringBundle.messagePointer("spring.stereotype.component")) {
  override fun accept(pointer: SpringBeanPointer<*>, module: Module): Boolean = pointer.springBean is SpringComponent
}

/**
 * Matches only pointers whose springBean is a JamPsiMethodSpringBean, so it is keyed on a
 * method-backed bean type rather than on the component stereotypes above.
 */
private val BEAN_STEREOTYPE = object : SpringBeanStereotype("bean", null, SpringBundle.messagePointer("spring.stereotype.bean")) {
  override fun accept(pointer: SpringBeanPointer<*>, module: Module): Boolean = pointer.springBean is JamPsiMethodSpringBean
}

/**
 * Each stereotype checks only the runtime type of pointer.springBean and ignores the module. A
 * bean whose springBean implements several of these types is therefore accepted by every matching
 * stereotype, not just the first one in this list.
 */
internal val SPRING_STEREOTYPES: List<SpringBeanStereotype> = listOf(
  CONFIGURATION_STEREOTYPE,
  SERVICE_STEREOTYPE,
  COMPONENT_STEREOTYPE,
  BEAN_STEREOTYPE,
)
