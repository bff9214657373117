package com.intellij.spring.mvc.functional.logical

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.spring.SpringApiIcons
import javax.swing.Icon

/**
 * Shows the endpoints group of a functional router bean in the logical structure.
 */
class SpringFunctionalEndpointsPresentationProvider : PresentationProvider<SpringFunctionalRouteEndpointsProvider>() {
  override fun getName(t: SpringFunctionalRouteEndpointsProvider): String = "Endpoints"

  override fun getIcon(t: SpringFunctionalRouteEndpointsProvider): Icon = SpringApiIcons.RequestMapping
}

/**
 * Shows a route of a functional router bean in the logical structure as its endpoint presentation does, e.g. `GET /owners`.
 */
class SpringFunctionalMappingPresentationProvider : PresentationProvider<SpringFunctionalMappingPresentationLogicalMapping>() {
  override fun getName(t: SpringFunctionalMappingPresentationLogicalMapping): String = t.presentation.presentableText

  override fun getIcon(t: SpringFunctionalMappingPresentationLogicalMapping): Icon? = t.presentation.getIcon(false)
}
