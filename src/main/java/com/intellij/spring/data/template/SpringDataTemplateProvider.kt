/*
 * Offers one Spring repository file template, with Java and Kotlin variants, when the module has
 * Spring Data support. When a class is created from it, the creation callback builds a repository
 * generator context from the target directory and class name. It hands that context to the first
 * registered repository generator, then passes the generated class to the caller's handler and
 * navigates to it.
 */
package com.intellij.spring.data.template

import com.intellij.jpa.jpb.model.generator.REPOSITORY_GENERATOR_EP
import com.intellij.jpa.jpb.model.generator.JpaRepositoryGenerator
import com.intellij.jpa.jpb.model.generator.RepositoryGeneratorContext
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.data.commons.util.SpringDataUtil
import com.intellij.spring.data.utils.SpringDataBundle
import com.intellij.spring.templates.SpringFileTemplateDescriptor
import com.intellij.spring.templates.SpringTemplateProvider
import com.intellij.util.PsiNavigateUtil
import com.intellij.psi.createSmartPointer
import org.jetbrains.jps.model.java.JavaSourceRootType
import org.jetbrains.uast.UClass

class SpringDataTemplateProvider : SpringTemplateProvider {

  override fun getTemplates(module: Module?): Collection<SpringFileTemplateDescriptor> {
    // A null module skips the support check, so the template is still offered; only a known module
    // without Spring Data support gets an empty list.
    if (module != null && !SpringDataUtil.hasSpringDataSupport(module)) return emptyList()

    return listOf(
      SpringFileTemplateDescriptor(
        SpringDataBundle.message("spring.component.template.repository"),
        SpringApiIcons.RepositoryBean, listOf("$SPRING_REPOSITORY_TEMPLATE.java", "$SPRING_REPOSITORY_TEMPLATE.kt"),
        listOf("Spring/repository"),
        listOf("Repository"),
        200,
        setOf(JavaSourceRootType.SOURCE),
        true,
      ) { targetDirectory: PsiDirectory, newClassName: String, handler: (PsiElement) -> Unit ->
        val project = targetDirectory.project
        val generatorContext = RepositoryGeneratorContext(project, newClassName, targetDirectory.createSmartPointer())
        // Only the first registered generator is used; with none registered, nothing is generated
        // and neither the handler nor navigation runs.
        REPOSITORY_GENERATOR_EP.extensionList.firstOrNull()?.generateRepository(generatorContext) { uClass: UClass ->
          handler(uClass)
          // place the caret at the end of the generated class body
          val element = (uClass.javaPsi.rBrace ?: uClass.sourcePsi)
          // Falls back to the class's source element when its Java view has no closing brace.
          PsiNavigateUtil.navigate(element)
        }
      },
    )
  }
}

/**
 * Base name of the template; the descriptor appends .java and .kt to it for the two language
 * variants.
 */
const val SPRING_REPOSITORY_TEMPLATE = "Spring Repository"
