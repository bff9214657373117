/*
 * Supplies the label, icon and type text for the node that groups the beans a producer bean
 * depends on: a localized bundle message, a fixed autowiring icon and an empty type name.
 */
package com.intellij.spring.ide.structure.logical

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.core.analysis.services.SpringBundle
import javax.swing.Icon

class SpringProducerBeanDependenciesPresentationProvider : PresentationProvider<SpringProducerBeanDependenciesProvider>() {
    override fun getName(t: SpringProducerBeanDependenciesProvider): String {
        return   SpringBundle.message("logical.spring.bean.requires")
    }

    override fun getIcon(t: SpringProducerBeanDependenciesProvider): Icon {
        return SpringApiIcons.ShowAutowiredDependencies
    }

    override fun getTypeName(t: SpringProducerBeanDependenciesProvider?): String {
        return ""
    }
}
