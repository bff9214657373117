/*
 * Adds, under a bean's logical node, the beans that this bean is autowired into. isApplicable
 * skips controllers and configuration classes. getElements works out a module, asks
 * SpringAutowireUtil for the beans that inject the bean's type, and wraps each one in a
 * SpringBeanLogicalModel anchored at its identifying element.
 */
package com.intellij.spring.ide.structure.logical.dependencies

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.ExternalElementsProvider
import com.intellij.openapi.module.ModuleUtil
import com.intellij.spring.core.analysis.services.SpringAutowireUtil
import com.intellij.spring.model.jam.stereotype.SpringConfiguration
import com.intellij.spring.model.jam.stereotype.SpringController
import com.intellij.spring.model.logical.SpringBeanLogicalModel

@Presentation(provider = SpringBeanAutowiredInPresentationProvider::class)
class SpringBeanAutowiredInProvider : ExternalElementsProvider<SpringBeanLogicalModel, SpringBeanLogicalModel> {
  override fun isApplicable(parent: SpringBeanLogicalModel): Boolean {
    return parent.springBean !is SpringController
           && parent.springBean !is SpringConfiguration
  }

  override fun getElements(parent: SpringBeanLogicalModel): List<SpringBeanLogicalModel> {
    // Repeats the controller check, so a direct call that bypasses isApplicable still returns
    // nothing for controllers. Configuration beans are not rejected here.
    if (parent.springBean is SpringController) return listOf()
    // Without a bean type there is nothing to match injection points against.
    val beanType = parent.springBean.beanType ?: return listOf()
    // Uses the bean's own module first, then the module of the parent's navigation element if the
    // parent is valid, and otherwise passes null.
    val module = parent.springBean.module ?: if (parent.isValid) {
      parent.navigationElement?.let { ModuleUtil.findModuleForPsiElement (it) }
    } else null

    // A new list is built on each call, in the order the utility returns its results.
    return mutableListOf<SpringBeanLogicalModel>().apply {
      for (beanPointer in SpringAutowireUtil.getAutowiredInBeans(beanType, module, parent.springBean)) {
        val identifyingPsiElement = beanPointer.identifyingPsiElement
        this.add(SpringBeanLogicalModel(identifyingPsiElement, beanPointer))
      }
    }
  }
}
