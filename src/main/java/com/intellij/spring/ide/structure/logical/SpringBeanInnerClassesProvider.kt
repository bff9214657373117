/*
 * Shows the inner classes of a bean's class as children when they are Spring beans themselves.
 * Each one is converted through a private SpringBeanLogicalStructureProvider, so inner classes
 * follow the same leaf, parent and registry rules.
 */
package com.intellij.spring.ide.structure.logical

import com.intellij.ide.structureView.logical.LogicalStructureElementsProvider
import com.intellij.psi.PsiClass
import com.intellij.spring.model.logical.OneOrManySpringBeansLogicalModel
import com.intellij.spring.model.logical.SpringBeanLogicalModel

class SpringBeanInnerClassesProvider : LogicalStructureElementsProvider<SpringBeanLogicalModel, OneOrManySpringBeansLogicalModel> {

  private val springBeanProvider = SpringBeanLogicalStructureProvider()

  /**
   * Applies only if at least one inner class converts. This builds the full list once here and
   * again when the children are requested.
   */
  override fun isApplicable(parent: SpringBeanLogicalModel) = parent.isValid && getElements(parent).isNotEmpty()

  /**
   * A member that is not a class gives an empty list. Inner classes for which convert returns null
   * are skipped.
   */
  override fun getElements(parent: SpringBeanLogicalModel) = (parent.psiMember as? PsiClass)?.innerClasses?.mapNotNull { springBeanProvider.convert(it) }
                                                            ?: emptyList()
}
