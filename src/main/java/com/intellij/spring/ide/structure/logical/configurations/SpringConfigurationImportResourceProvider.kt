/*
 * Lists the XML resources that a configuration class imports, one logical model per file.
 * isApplicable admits only parents whose member is a PsiClass with at least one imported resource.
 * getElements depends on that check for its unchecked cast.
 */
package com.intellij.spring.ide.structure.logical.configurations

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.ContainerElementsProvider
import com.intellij.psi.PsiClass
import com.intellij.spring.model.jam.utils.SpringJamUtils
import com.intellij.spring.model.logical.SpringBeanLogicalModel

@Presentation(provider = SpringConfigurationImportResourcePresentationProvider::class)
class SpringConfigurationImportResourceProvider : ContainerElementsProvider<SpringBeanLogicalModel, SpringConfigurationImportResourceLogicalModel> {
    override fun isApplicable(parent: SpringBeanLogicalModel): Boolean {
        val psiMember = parent.psiMember
        if (psiMember is PsiClass) {
            val resources = SpringJamUtils.getInstance().getImportedResources(psiMember)
            if (resources.isNotEmpty()) {
                return true
            }
        }
        return false
    }

    override fun getElements(parent: SpringBeanLogicalModel): List<SpringConfigurationImportResourceLogicalModel> {
        val parentClass = parent.psiMember as PsiClass
        // Each returned XmlFile becomes its own model, kept in the order the lookup returns them.
        return SpringJamUtils.getInstance().getImportedResources(parentClass).map {
            SpringConfigurationImportResourceLogicalModel(it)
        }
    }
}
