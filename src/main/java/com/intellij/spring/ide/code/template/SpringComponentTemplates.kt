/*
 * Builds the list of SpringFileTemplateDescriptor entries handed out through
 * SpringTemplateProvider. Each entry pairs a bundle-message name and an icon with Java and Kotlin
 * template names, name matchers and a priority. All entries except the component one take their
 * matchers from the shared constants in SpringComponentTemplatesKt, using the same instance for
 * matcher and insideClassMatcher. Some entries also restrict source root types or set ignoreDumb.
 * The provider keeps no state, so every call returns the same descriptor contents.
 */
package com.intellij.spring.ide.code.template

import com.intellij.icons.AllIcons
import com.intellij.openapi.module.Module
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.SpringLibraryUtil
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.templates.DefaultTemplateMatcher
import com.intellij.spring.templates.SpringFileTemplateDescriptor
import com.intellij.spring.templates.SpringTemplateProvider
import com.intellij.ui.LayeredIcon
import org.jetbrains.jps.model.java.JavaSourceRootType

/**
 * Stateless provider, so each getTemplates call builds new descriptor objects around the shared
 * matcher instances.
 */
class SpringComponentTemplates : SpringTemplateProvider {
  /**
   * A null module skips the library check entirely, so a caller without a module always gets all
   * seven descriptors.
   */
  override fun getTemplates(module: Module?): Collection<SpringFileTemplateDescriptor> {
    // A module without the Spring library gets an empty list, not null.
    if (module != null && !SpringLibraryUtil.hasSpringLibrary(module)) return listOf()
    // Priorities are not in listed order: component 500, service 250, configuration 50,
    // configuration properties -10, application -50, Boot test 400, bean 300. The component's
    // insideClassMatcher adds an empty string beside "Component" and "Bean". Bean has empty
    // templateNames and only fullTemplateNames, while application and Boot test have only
    // templateNames. Boot test requires TEST_SOURCE roots, and service, configuration properties
    // and application require SOURCE. Only service and configuration properties set ignoreDumb,
    // and application, Boot test and bean set isComponent to false.
    return listOf(
      SpringFileTemplateDescriptor(
        name = SpringBundle.message("spring.component.template.component"),
        icon = SpringApiIcons.SpringBean,
        templateNames = listOf("Spring Component.java", "Spring Component.kt"),
        fullTemplateNames = listOf("Spring Java/component", "Spring Kotlin/component"),
        matcher = DefaultTemplateMatcher(listOf("Component", "Bean")),
        insideClassMatcher = DefaultTemplateMatcher(listOf("", "Component", "Bean")),
        priority = 500
      ),
      SpringFileTemplateDescriptor(
        name = SpringBundle.message("spring.component.template.service"),
        icon = SpringApiIcons.SpringJavaBean,
        templateNames = listOf("Spring Service.java", "Spring Service.kt"),
        fullTemplateNames = listOf("Spring Java/service", "Spring Kotlin/service"),
        matcher = SERVICE_TEMPLATE_MATCHER,
        insideClassMatcher = SERVICE_TEMPLATE_MATCHER,
        priority = 250,
        requiredRootTypes = setOf(JavaSourceRootType.SOURCE),
        ignoreDumb = true
      ),
      SpringFileTemplateDescriptor(
        name = SpringBundle.message("spring.component.template.configuration"),
        icon = SpringApiIcons.SpringBeanFactory,
        templateNames = listOf("Spring Configuration.java", "Spring Configuration.kt"),
        fullTemplateNames = listOf("Spring Java/configuration", "Spring Kotlin/configuration"),
        matcher = CONFIGURATION_TEMPLATE_MATCHER,
        insideClassMatcher = CONFIGURATION_TEMPLATE_MATCHER,
        priority = 50
      ),
      SpringFileTemplateDescriptor(
        name = SpringBundle.message("spring.component.template.configuration.properties"),
        icon = SpringApiIcons.SpringProperty,
        templateNames = listOf("Spring Configuration Properties.java", "Spring Configuration Properties.kt"),
        fullTemplateNames = listOf("Spring Java/configProperties", "Spring Kotlin/configProperties"),
        matcher = PROPERTIES_CONFIGURATION_TEMPLATE_MATCHER,
        insideClassMatcher = PROPERTIES_CONFIGURATION_TEMPLATE_MATCHER,
        priority = -10,
        requiredRootTypes = setOf(JavaSourceRootType.SOURCE),
        ignoreDumb = true
      ),
      SpringFileTemplateDescriptor(
        name = SpringBundle.message("spring.component.template.application"),
        icon = SpringApiIcons.Spring,
        templateNames = listOf("Spring Application.java", "Spring Application.kt"),
        matcher = APPLICATION_TEMPLATE_MATCHER,
        insideClassMatcher = APPLICATION_TEMPLATE_MATCHER,
        priority = -50,
        requiredRootTypes = setOf(JavaSourceRootType.SOURCE),
        isComponent = false
      ),
      SpringFileTemplateDescriptor(
        name = SpringBundle.message("spring.component.template.boot.test"),
        icon = LayeredIcon.layeredIcon(SpringApiIcons.SpringBean, AllIcons.RunConfigurations.TestMark),
        templateNames = listOf("Spring Boot Test.java", "Spring Boot Test.kt"),
        matcher = TEST_TEMPLATE_MATCHER,
        insideClassMatcher = TEST_TEMPLATE_MATCHER,
        priority = 400,
        requiredRootTypes = setOf(JavaSourceRootType.TEST_SOURCE),
        isComponent = false
      ),
      SpringFileTemplateDescriptor(
        name = SpringBundle.message("spring.component.template.bean"),
        icon = SpringApiIcons.SpringBean,
        templateNames = listOf(),
        matcher = BEAN_TEMPLATE_MATCHER,
        insideClassMatcher = BEAN_TEMPLATE_MATCHER,
        fullTemplateNames = listOf("Spring Java/bean", "Spring Kotlin/bean"),
        priority = 300,
        isComponent = false
      )
    )
  }
}
