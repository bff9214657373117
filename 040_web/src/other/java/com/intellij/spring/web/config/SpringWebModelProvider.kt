/*
 * Contributes the file sets of every Spring MVC model built for a Spring facet, flattened into one
 * list, so they can join that facet's Spring model.
 */
package com.intellij.spring.web.config

import com.intellij.openapi.project.DumbService
import com.intellij.spring.SpringModelProvider
import com.intellij.spring.facet.SpringFacet
import com.intellij.spring.facet.SpringFileSet
import com.intellij.spring.web.mvc.SpringMvcLibraryUtil
import com.intellij.spring.web.mvc.model.getSpringMVCModelsMap

class SpringWebModelProvider : SpringModelProvider {

  override fun getName(): String = "Spring MVC"

  override fun getFilesets(springFacet: SpringFacet): List<SpringFileSet> {
    val module = springFacet.module
    // If any check fails, including while indexing is in progress, the result is an empty list
    // rather than partial file sets.
    if (DumbService.isDumb(module.project) || !moduleHasWebFacet(module) || !SpringMvcLibraryUtil.hasSpringMvcLibrary(module)) return emptyList()
    return mutableListOf<SpringFileSet>().apply {
      getSpringMVCModelsMap(springFacet).values.forEach {
        addAll(it.fileSets)
      }
    }
  }
}
