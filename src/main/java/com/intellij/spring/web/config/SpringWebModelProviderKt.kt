/*
 * Answers whether a module has any web facet, caching the answer on the module and recomputing it
 * only after the project's web facets change.
 */
@file:JvmName("SpringWebModelProviderKt")

package com.intellij.spring.web.config

import com.intellij.facet.FacetFinder
import com.intellij.javaee.web.facet.WebFacet
import com.intellij.openapi.module.Module
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager

fun moduleHasWebFacet(module: Module): Boolean {
  val manager = CachedValuesManager.getManager(module.project)
  val cachedValue = manager.getCachedValue(module) {
    // A disposed module counts as having none.
    val result = !module.isDisposed && WebFacet.getInstances(module).isNotEmpty()
    val tracker = FacetFinder.getInstance(module.project).getAllFacetsOfTypeModificationTracker(WebFacet.ID)
    CachedValueProvider.Result.create(result, tracker)
  }
  return cachedValue!!
}
