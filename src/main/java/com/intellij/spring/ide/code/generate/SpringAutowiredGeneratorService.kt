/*
 * A project-level service holding a platform-injected coroutine scope, used as the launch scope
 * for autowired dependency generation.
 */
package com.intellij.spring.ide.code.generate

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.PROJECT)
class SpringAutowiredGeneratorService(val scope: CoroutineScope) {
  companion object {
    fun getInstance(project: Project): SpringAutowiredGeneratorService = project.service()
  }
}
