/*
 * Adds an event listeners container under a bean node, with one node per listener element found on
 * the methods of the bean's class. getEventListeners resolves the bean type to a class, then asks
 * the SemService for elements under the listener root key on each method and flattens the results
 * into one list. isApplicable runs the same lookup, so the container appears only when at least
 * one listener exists.
 */
package com.intellij.spring.ide.structure.logical.events

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.ContainerElementsProvider
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.semantic.SemService
import com.intellij.spring.core.analysis.jvm.jam.events.SpringEventListener
import com.intellij.spring.model.CommonSpringBean
import com.intellij.spring.model.logical.SpringBeanLogicalModel

@Presentation(provider = SpringEventListenerPresentationProvider::class)
class SpringEventListenersProvider : ContainerElementsProvider<SpringBeanLogicalModel, SpringLogicalStructureEventListener> {
  override fun getElements(parent: SpringBeanLogicalModel): List<SpringLogicalStructureEventListener> {
    return getEventListeners(parent.springBean).map { SpringLogicalStructureEventListener(it) }
  }

  private fun getEventListeners(bean: CommonSpringBean): List<SpringEventListener> {
    // A bean type that is not a class type, or that fails to resolve, gives no listeners.
    val beanClass = (bean.beanType as? PsiClassType)?.resolve() ?: return listOf()
    val semService: SemService = SemService.getSemService(beanClass.project)
    // PsiClass.methods holds only the methods declared in the class itself, so listener methods
    // inherited from a superclass are not found here.
    return beanClass.methods.flatMap {
      semService.getSemElements(SpringEventListener.EVENT_LISTENER_ROOT_JAM_KEY, it as PsiElement) as List<SpringEventListener>
    }
  }

  override fun isApplicable(parent: SpringBeanLogicalModel): Boolean {
    return getEventListeners(parent.springBean).isNotEmpty()
  }
}
