package com.intellij.spring.ide.code.actions.generate.event

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine scope of the project-level [SpringEventListenerGenerationService].
 */
internal
/**
 * Looked up on every access, so no scope is cached on the project.
 */
val Project.coroutineScope: CoroutineScope
  get() = SpringEventListenerGenerationService.getInstance(this).scope
