/*
 * Describes a named tree group that can never be selected, drawn as its name in regular text and
 * ordered among siblings by priority, which defaults to 0.
 */
package com.intellij.spring.ide.code.actions.generate.autowire

import com.intellij.ide.projectView.PresentationData
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.SimpleTextAttributes

data class SpringBeanGroup(override val name: @NlsContexts.Label String, override val priority: Int = 0) :
    TreeNodeDelegate {
    override val isSelectable: Boolean
        get() = false

    override fun update(presentation: PresentationData, viewSettings: BeanTreeStructure.ViewSettings) {
        presentation.addText(name, SimpleTextAttributes.REGULAR_ATTRIBUTES)
    }
}
