/*
 * A project-level service whose only state is the coroutine scope the platform injects, for
 * callers to launch work in; getInstance fetches the project's instance.
 */
package com.intellij.spring.mvc.oas.swagger

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.PROJECT)
internal class SpringMvcOpenAPISpecGenerationService(val cs: CoroutineScope) {
  companion object {
    fun getInstance(project: Project): SpringMvcOpenAPISpecGenerationService {
      return project.service<SpringMvcOpenAPISpecGenerationService>()
    }
  }
}
