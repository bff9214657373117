/*
 * Supplies the Spring MVC new-file templates for a controller, a REST controller and a controller
 * advice, each with a Java and a Kotlin template name. All three are restricted to source roots
 * and carry the template contexts they need.
 */
package com.intellij.spring.mvc.template

import com.intellij.openapi.module.Module
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.mvc.SpringMvcBundle
import com.intellij.spring.mvc.SpringMvcLibraryUtil
import com.intellij.spring.templates.SpringFileTemplateDescriptor
import com.intellij.spring.templates.SpringTemplateProvider
import org.jetbrains.jps.model.java.JavaSourceRootType

class SpringWebTemplateProvider: SpringTemplateProvider {
  override fun getTemplates(module: Module?): Collection<SpringFileTemplateDescriptor> {
    // A null module has nothing to check, so all three descriptors are still offered; only a known
    // module without Spring MVC gets an empty list.
    if (module != null && !SpringMvcLibraryUtil.isSpringMVCEnabled(module)) return emptyList()

    // The advice descriptor passes no weight or categories, so it takes whatever defaults
    // SpringFileTemplateDescriptor declares, and it needs two contexts, Advice and
    // ControllerAdvice.
    return listOf(
      SpringFileTemplateDescriptor(
        name = SpringMvcBundle.message("spring.component.template.controller"),
        icon = SpringApiIcons.RequestMapping,
        fileTemplateNames = listOf("Spring Controller.java", "Spring Controller.kt"),
        categories = listOf("Spring MVC/controller"),
        requiredContexts = listOf("Controller"),
        weight = 300,
        sourceRootTypes = setOf(JavaSourceRootType.SOURCE)
      ),
      SpringFileTemplateDescriptor(
        name = SpringMvcBundle.message("spring.component.template.restController"),
        icon = SpringApiIcons.RequestMapping,
        fileTemplateNames = listOf("Spring REST Controller.java", "Spring REST Controller.kt"),
        categories = listOf("Spring MVC/restController"),
        requiredContexts = listOf("RestController"),
        weight = 310,
        sourceRootTypes = setOf(JavaSourceRootType.SOURCE)
      ),
      SpringFileTemplateDescriptor(
        name = SpringMvcBundle.message("spring.component.template.controllerAdvice"),
        icon = SpringApiIcons.InfrastructureBean,
        fileTemplateNames = listOf("Spring Controller Advice.java", "Spring Controller Advice.kt"),
        requiredContexts = listOf("Advice", "ControllerAdvice"),
        sourceRootTypes = setOf(JavaSourceRootType.SOURCE)
      )
    )
  }
}
