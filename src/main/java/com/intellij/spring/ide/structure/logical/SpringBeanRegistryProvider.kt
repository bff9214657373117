/*
 * Lists the beans of a registry parent as children, shown under the shared Spring beans name and
 * factory icon.
 */
package com.intellij.spring.ide.structure.logical

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.ContainerElementsProvider
import com.intellij.spring.model.logical.SpringBeanLogicalModel
import com.intellij.spring.model.logical.SpringBeansParentLogicalModel

@Presentation(provider = SpringFactoryBeansPresentationProvider::class)
class SpringBeanRegistryProvider : ContainerElementsProvider<SpringBeansParentLogicalModel, SpringBeanLogicalModel> {

  override fun isApplicable(parent: SpringBeansParentLogicalModel): Boolean = parent.isRegistry

  /**
   * Children carry a null PSI member and only the bean itself. Order follows the parent's list,
   * with no sorting.
   */
  override fun getElements(parent: SpringBeansParentLogicalModel) = parent.springBeans.map { SpringBeanLogicalModel(null, it) }
}
