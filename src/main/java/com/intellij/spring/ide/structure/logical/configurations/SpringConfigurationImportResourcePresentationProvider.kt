/*
 * Labels the container node that holds a configuration's imported XML resources with a localized
 * bundle message and the Spring config icon. getTypeName is not overridden, so the inherited one
 * applies.
 */
package com.intellij.spring.ide.structure.logical.configurations

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.core.analysis.services.SpringBundle
import javax.swing.Icon

class SpringConfigurationImportResourcePresentationProvider : PresentationProvider<SpringConfigurationImportResourceProvider> () {
    override fun getName(t: SpringConfigurationImportResourceProvider): String {
        return  SpringBundle.message("logical.spring.configuration.import.resources")
    }

    override fun getIcon(t: SpringConfigurationImportResourceProvider): Icon {
        return SpringApiIcons.SpringConfig
    }
}
