/*
 * Lists the beans of a non-registry parent model as child nodes and sorts them by display text.
 * Each bean is wrapped in a produced-bean model or a plain bean model.
 */
package com.intellij.spring.ide.structure.logical

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.ContainerElementsProvider
import com.intellij.psi.PsiClassType
import com.intellij.spring.model.jam.javaConfig.ContextJavaBean
import com.intellij.spring.model.logical.SpringBeanLogicalModel
import com.intellij.spring.model.logical.SpringBeansParentLogicalModel
import com.intellij.spring.model.logical.SpringProducedBeanLogicalModel

@Presentation(provider = SpringBeanImplementationsPresentationProvider::class)
class SpringBeanImplementationsProvider : ContainerElementsProvider<SpringBeansParentLogicalModel, SpringBeanLogicalModel> {

  /**
   * Registry parents go to SpringBeanRegistryProvider instead, which applies only when isRegistry
   * is true, so the two never both apply.
   */
  override fun isApplicable(parent: SpringBeansParentLogicalModel) = !parent.isRegistry

  /**
   * A ContextJavaBean becomes a produced-bean model on its PSI element. Any other bean needs a
   * bean type that resolves to a class, or it is dropped. Sorting uses the type's presentable text
   * and falls back to the bean name when the type is null.
   */
  override fun getElements(parent: SpringBeansParentLogicalModel) = parent.springBeans
    .mapNotNull { if (it is ContextJavaBean) SpringProducedBeanLogicalModel(it.psiElement, it) else (it.beanType as? PsiClassType)?.resolve()?.let { p -> SpringBeanLogicalModel(p, it) } }
    .sortedBy { it.springBean.beanType?.presentableText ?: it.springBean.beanName }
}
