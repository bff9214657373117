/*
 * For a Spring bean node in the logical structure view, collects the event-publishing calls found
 * in the bean's class and turns each into a publisher child node. getEventPublishers resolves the
 * bean type to a class and asks SpringEventModelUtils for the matching call expressions. Both
 * getElements and isApplicable call it, so the search runs once for each of them. Children are
 * built with internal = false, which makes the publisher presentation prefix each call with its
 * owning class name.
 */
package com.intellij.spring.ide.structure.logical.events

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.ContainerElementsProvider
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiType
import com.intellij.spring.core.analysis.jvm.jam.events.SpringEventModelUtils
import com.intellij.spring.core.analysis.jvm.jam.events.beans.PublishEventPointDescriptor
import com.intellij.spring.model.CommonSpringBean
import com.intellij.spring.model.jam.javaConfig.ContextJavaBean
import com.intellij.spring.model.logical.SpringBeanLogicalModel
import org.jetbrains.uast.UCallExpression

@Presentation(provider = SpringEventPublisherPresentationProvider::class)
class SpringEventPublishersProvider : ContainerElementsProvider<SpringBeanLogicalModel, SpringLogicalStructureEventPublisher> {

  override fun getElements(parent: SpringBeanLogicalModel): List<SpringLogicalStructureEventPublisher> =
    getEventPublishers(parent.springBean)
      .mapNotNull {
        // A call is kept only when it has exactly one argument, and that argument becomes the
        // descriptor's source; calls with no arguments or with two or more are dropped.
        it.valueArguments
          .singleOrNull()
      }
      .map { SpringLogicalStructureEventPublisher(PublishEventPointDescriptor.create(it), internal = false) }

  private fun getEventPublishers(bean: CommonSpringBean): Set<UCallExpression> {
    // Returns an empty set when the bean's type is unknown, so the node gets no publisher
    // children.
    val beanType: PsiType = bean.beanType ?: return emptySet()
    // Types that are not class types, such as primitives or arrays, and class types that fail to
    // resolve also give an empty set.
    val beanClass: PsiClass = (beanType as? PsiClassType)?.resolve() ?: return emptySet()
    return SpringEventModelUtils.findPublishEventExpressions(beanClass)
  }

  /**
   * ContextJavaBean beans are never offered publisher children, even when their type has
   * publishing calls.
   */
  override fun isApplicable(parent: SpringBeanLogicalModel): Boolean = parent.springBean !is ContextJavaBean && getEventPublishers(parent.springBean).isNotEmpty()

}
