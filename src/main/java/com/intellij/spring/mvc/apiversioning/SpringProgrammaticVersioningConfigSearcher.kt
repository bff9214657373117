package com.intellij.spring.mvc.apiversioning

import com.intellij.openapi.components.Service
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.ClassInheritorsSearch
import com.intellij.spring.model.utils.SpringCommonUtils

/**
 * Finds the programmatic API versioning configuration of a module: its web configurers (`WebMvcConfigurer`,
 * `WebFluxConfigurer` implementations) and their `configureApiVersioning` methods.
 */
@Service(Service.Level.PROJECT)
class SpringProgrammaticVersioningConfigSearcher {
  /** Each configurer of the module with its `configureApiVersioning` method, or null when it does not override it. */
  fun getConfigureApiVersioningMethods(module: Module): List<Pair<PsiClass, PsiMethod?>> {
    val scope = GlobalSearchScope.moduleWithDependenciesScope(module)
    return WEB_CONFIGURERS.mapNotNull { SpringCommonUtils.findLibraryClass(module, it) }
      .flatMap { ClassInheritorsSearch.search(it, scope, true).findAll() }
      .filter { !it.isInterface }
      .distinct()
      .map { it to it.findMethodsByName(CONFIGURE_API_VERSIONING, false).firstOrNull() }
  }

  companion object {
    const val CONFIGURE_API_VERSIONING: String = "configureApiVersioning"
    private val WEB_CONFIGURERS = listOf(
      "org.springframework.web.servlet.config.annotation.WebMvcConfigurer",
      "org.springframework.web.reactive.config.WebFluxConfigurer",
    )

    @JvmStatic
    fun getInstance(project: Project): SpringProgrammaticVersioningConfigSearcher =
      project.getService(SpringProgrammaticVersioningConfigSearcher::class.java)
  }
}
