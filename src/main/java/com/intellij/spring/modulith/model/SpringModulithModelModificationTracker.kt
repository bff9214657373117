/*
 * Project-level service whose modification count is the dependency for caches built from the
 * Spring Modulith model. The model service increments it each time it stores a new model, which
 * drops those caches.
 */
package com.intellij.spring.modulith.model

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.SimpleModificationTracker

@Service(Service.Level.PROJECT)
internal class SpringModulithModelModificationTracker private constructor()
  : SimpleModificationTracker() {

  internal companion object {
    internal fun getInstance(project: Project): SpringModulithModelModificationTracker =
      project.service<SpringModulithModelModificationTracker>()
  }
}
