package com.intellij.spring.mvc.apiversioning

import com.intellij.openapi.components.Service
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.spring.model.utils.SpringCommonUtils
import com.intellij.spring.mvc.apiversioning.model.SpringApiVersioningConfiguration

/**
 * The API versioning of the Spring web applications of a project (Spring Framework 7): whether it is available and how
 * a module configures it.
 */
@Service(Service.Level.PROJECT)
class SpringApiVersioningModel {
  /** Whether the module's Spring web library supports API versioning. */
  fun isAvailable(module: Module): Boolean = API_VERSION_CONFIGURERS.any { SpringCommonUtils.findLibraryClass(module, it) != null }

  /** The configuration the first versioning support finds for the module, or null when it configures none. */
  fun getApiVersioningConfiguration(module: Module): SpringApiVersioningConfiguration? =
    SpringWebApiVersioningSupport.EP_NAME.extensionList.firstNotNullOfOrNull { it.getConfiguration(module) }

  companion object {
    private val API_VERSION_CONFIGURERS = listOf(
      "org.springframework.web.servlet.config.annotation.ApiVersionConfigurer",
      "org.springframework.web.reactive.config.ApiVersionConfigurer",
    )

    @JvmStatic
    fun getInstance(project: Project): SpringApiVersioningModel = project.getService(SpringApiVersioningModel::class.java)
  }
}
