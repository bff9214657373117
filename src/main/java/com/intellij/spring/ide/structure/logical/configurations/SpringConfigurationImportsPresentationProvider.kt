/*
 * Labels the node that lists a configuration's imports with a localized bundle message and the
 * Spring config icon. It overrides the type name with an empty string and accepts a null argument
 * there.
 */
package com.intellij.spring.ide.structure.logical.configurations

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.core.analysis.services.SpringBundle
import javax.swing.Icon

class SpringConfigurationImportsPresentationProvider : PresentationProvider<SpringConfigurationImportsProvider> () {
    override fun getName(t: SpringConfigurationImportsProvider): String {
        return  SpringBundle.message("logical.spring.configuration.imports")
    }

    override fun getIcon(t: SpringConfigurationImportsProvider): Icon {
        return SpringApiIcons.SpringConfig
    }

    override fun getTypeName(t: SpringConfigurationImportsProvider?): String {
        return ""
    }
}
