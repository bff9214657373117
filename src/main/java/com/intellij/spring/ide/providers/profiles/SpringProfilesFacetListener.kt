/*
 * Whenever a Spring facet is added or its configuration changes, copies the profiles active on its
 * module into each of the facet's file sets, then clears the module-level profiles and announces
 * the change; it does nothing unless both are non-empty.
 */
package com.intellij.spring.ide.providers.profiles

import com.intellij.facet.ProjectFacetListener
import com.intellij.spring.facet.SpringFacet
import com.intellij.spring.facet.SpringFileSetService
import com.intellij.spring.model.utils.SpringProfileUtils
import com.intellij.spring.profiles.SpringProfilesService

class SpringProfilesFacetListener : ProjectFacetListener<SpringFacet> {

  override fun facetAdded(facet: SpringFacet) {
    setActiveProfiles(facet)
  }

  override fun facetConfigurationChanged(facet: SpringFacet) {
    setActiveProfiles(facet)
  }

  // Moves the module-level active profiles onto every file set of the facet and then clears them on the module.
  private fun setActiveProfiles(facet: SpringFacet) {
    val module = facet.module
    val profilesService = SpringProfilesService.getInstance(module.project)
    val activeProfiles = profilesService.getActiveProfiles(module)
    if (activeProfiles.isEmpty()) return

    val fileSets = SpringFileSetService.getInstance().getAllSets(facet)
    // Returning before the clear keeps the module's profiles when there is no file set to receive
    // them.
    if (fileSets.isEmpty()) return

    fileSets.forEach { it.activeProfiles = activeProfiles }

    // Clearing and notifying only after every set is assigned means a later call finds nothing
    // left to move.
    profilesService.setActiveProfiles(module, emptySet())
    SpringProfileUtils.notifyProfilesChanged(module.project)
  }
}
