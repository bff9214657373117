/*
 * Project-level service whose only state is a coroutine scope supplied through its constructor;
 * getInstance returns the single instance registered for the given project.
 */
package com.intellij.spring.ide.code.actions.generate.event

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.PROJECT)
class SpringEventListenerGenerationService(val scope: CoroutineScope) {

  companion object {
    fun getInstance(project: Project): SpringEventListenerGenerationService = project.service()
  }
}
