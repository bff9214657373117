package com.intellij.spring.model.structure.logical.dependencies

import com.intellij.psi.PsiClass
import com.intellij.spring.model.CommonSpringBean
import com.intellij.spring.model.logical.OneOrManySpringBeansLogicalModel

/**
 * A collection injection point (such as `List<Handler>`): the collection class, the class of
 * its elements, and the beans injected into it. The node navigates to the element class.
 */
data class SpringAutowiredCollectionLogicalModel(val collectionClass: PsiClass,
                                                 val elementClass: PsiClass,
                                                 val springBeans: List<CommonSpringBean>) : OneOrManySpringBeansLogicalModel {
  override val psiElement: PsiClass
    get() = elementClass
}
