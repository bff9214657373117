/*
 * Renders a component group as its own name, the Spring bean icon and a type text holding the
 * element count in parentheses, such as "(3)" for three beans.
 */
package com.intellij.spring.ide.structure.logical.configurations

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.spring.SpringApiIcons
import javax.swing.Icon

class SpringComponentTypeGroupPresentationProvider : PresentationProvider<SpringComponentTypeGroup>() {
    override fun getName(t: SpringComponentTypeGroup): String = t.name

    override fun getIcon(t: SpringComponentTypeGroup): Icon {
        return SpringApiIcons.SpringJavaBean
    }

    override fun getTypeName(t: SpringComponentTypeGroup): String {
       return "(${t.elements.size})"
    }
}
