/*
 * Lists a bean's producing methods as children. The bean type is resolved to a class, its methods
 * are filtered by the Spring Bean annotation, and each is mapped through its ContextJavaBean JAM
 * element to a produced-bean model.
 */
package com.intellij.spring.ide.structure.logical

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.ContainerElementsProvider
import com.intellij.psi.PsiClassType
import com.intellij.spring.model.jam.javaConfig.ContextJavaBean
import com.intellij.spring.model.logical.SpringBeanLogicalModel
import com.intellij.spring.model.logical.SpringProducedBeanLogicalModel

@Presentation(provider = SpringFactoryBeansPresentationProvider::class)
class SpringFactoryBeansProvider : ContainerElementsProvider<SpringBeanLogicalModel, SpringBeanLogicalModel> {

  /**
   * True when any annotated method exists, even if none of them later maps to a JAM element.
   */
  override fun isApplicable(parent: SpringBeanLogicalModel): Boolean = getBeanMethods(parent).any()

  /**
   * Methods with no ContextJavaBean JAM element are skipped. toList runs the lazy sequence once.
   */
  override fun getElements(parent: SpringBeanLogicalModel) = getBeanMethods(parent)
    .mapNotNull { method ->
      (ContextJavaBean.METHOD_META.getJamElement(method) as ContextJavaBean?)?.let { SpringProducedBeanLogicalModel(method, it) }
    }
    .toList()

  /**
   * A type that is not a class type, or that does not resolve, gives an empty sequence.
   * PsiClass.methods holds only the class's own declared methods, not inherited ones.
   */
  private fun getBeanMethods(parent: SpringBeanLogicalModel) = (parent.springBean.beanType as? PsiClassType)?.resolve()?.methods?.asSequence()
                                                                 ?.filter { it.hasAnnotation("org.springframework.context.annotation.Bean") }
                                                               ?: sequenceOf()
}
