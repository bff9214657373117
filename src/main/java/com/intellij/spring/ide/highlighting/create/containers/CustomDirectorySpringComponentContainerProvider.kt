/*
 * Supplies one custom-directory container for each request, built from the project alone, so the
 * offer doesn't depend on the context element, its file or the template.
 */
package com.intellij.spring.ide.highlighting.create.containers

import com.intellij.spring.create.SpringComponentContainer
import com.intellij.spring.create.SpringComponentContainerProvider
import com.intellij.spring.create.SpringComponentContainerProvider.Context

class CustomDirectorySpringComponentContainerProvider : SpringComponentContainerProvider {
  /**
   * Always applicable, and it always yields exactly one container, whatever the context.
   */
  override fun isApplicable(context: Context): Boolean {
    return true
  }

  override suspend fun getContainers(context: Context): Collection<SpringComponentContainer> {
    // Each call builds a new container, and nothing is cached between calls.
    return listOf(CustomDirectorySpringComponentContainer(context.project))
  }
}
