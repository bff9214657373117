/*
 * Shows an imported XML file node with the Spring config icon and the file's name. The name is
 * null once the pointer behind the model no longer resolves.
 */
package com.intellij.spring.ide.structure.logical.configurations

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.spring.SpringApiIcons
import javax.swing.Icon

class SpringConfigurationImportResourceLogicalModelPresentationProvider : PresentationProvider<SpringConfigurationImportResourceLogicalModel>() {
    override fun getIcon(t: SpringConfigurationImportResourceLogicalModel): Icon {
        return SpringApiIcons.SpringConfig
    }

    override fun getName(t: SpringConfigurationImportResourceLogicalModel): String? {
        return t.xmlFile?.name
    }
}
