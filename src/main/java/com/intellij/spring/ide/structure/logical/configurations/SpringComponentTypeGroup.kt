/*
 * Groups the bean models of one module under a named node, which its presentation provider renders
 * with the name and element count. Elements default to an empty list, which gives a count of zero.
 */
package com.intellij.spring.ide.structure.logical.configurations

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.impl.mappers.LogicalModelMapper
import com.intellij.ide.structureView.logical.model.LogicalContainer
import com.intellij.openapi.module.Module
import com.intellij.spring.model.logical.SpringBeanLogicalModel

@Presentation(provider = SpringComponentTypeGroupPresentationProvider::class)
class SpringComponentTypeGroup(
    val name: String,
    val module: Module,
    override val elements: List<SpringBeanLogicalModel> = emptyList(),
) : LogicalContainer<SpringBeanLogicalModel>, LogicalModelMapper {

    override fun type(): String {
        return name
    }

    /**
     * Exposes only the name; the module and the elements are left out of the attributes.
     */
    override fun attributes(): HashMap<String, Any?> {
        return hashMapOf("name" to name)
    }

}
