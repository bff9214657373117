/*
 * Finds Spring beans that could be injected into a class and hands them to a callback in batches.
 * traverseAutowiringCandidates collects the beans the class already autowires, walks its Spring
 * model breadth first and filters each named bean pointer through beanCanBeInjected against that
 * set. getAccessInfo asks the first extension applicable to the module for access information
 * between two classes.
 */
package com.intellij.spring.ide.code.completion

import com.intellij.openapi.module.Module
import com.intellij.psi.PsiClass
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.spring.SpringClassAccessInfoProvider
import com.intellij.spring.contexts.model.Direction
import com.intellij.spring.contexts.model.ModelTraverse
import com.intellij.spring.core.analysis.services.SpringAutowireUtil
import com.intellij.spring.core.analysis.services.autowire.getBaseClassesAndInterfaces
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.spring.model.SpringModelSearchParameters
import com.intellij.spring.model.utils.SpringModelSearchers
import com.intellij.spring.model.utils.SpringModelUtils
import com.intellij.util.Processor

internal fun getAccessInfo(source: PsiClass, target: PsiClass, module: Module?): SpringClassAccessInfoProvider.AccessInfo? {
  if (module == null) return null

  return SpringClassAccessInfoProvider.EP_NAME.extensionList
    .firstOrNull { it.isApplicable(module) }
    ?.getAccessInfo(source, target)
}

/**
 * Traverses [SpringModel] children in breadth-first manner and calls [processor] with batches of beans that can be injected
 *
 * @param injectionTargetClass class where injection will be performed
 * @param processor callback to process result
 */
fun traverseAutowiringCandidates(injectionTargetClass: PsiClass,
                                 batchSize: Int = 100,
                                 processor: (Collection<SpringBeanPointer<*>>) -> Unit) {

  val alreadyAutowiredBeans = collectAutowiredBeans(injectionTargetClass)
  // The same list is cleared after each callback, so the processor must copy it to keep its
  // contents.
  val candidates = ArrayList<SpringBeanPointer<*>>(batchSize)
  var itemsCount = 0

  val model = SpringModelUtils.getInstance().getPsiClassSpringModel(injectionTargetClass)
  val candidateProcessor = Processor<SpringBeanPointer<*>> { springBeanPointer ->
      if (springBeanPointer.name == null) {
        return@Processor true
      }
      if (beanCanBeInjected(springBeanPointer, injectionTargetClass, alreadyAutowiredBeans)) {
        candidates.add(springBeanPointer)
      }

      // Counts every named pointer, accepted or not; with the default 100 the 101st pointer
      // triggers a flush, so a batch may hold fewer candidates than batchSize.
      itemsCount++
      if (itemsCount > batchSize) {
        processor(candidates)
        candidates.clear()
        itemsCount = 0
      }

      true
  }

  // Each local bean is offered first, then the pointers from its getBaseClassesAndInterfaces;
  // candidateProcessor always returns true, so traversal never stops early.
  ModelTraverse.traverseModelBreadthFirst(model) { subModel ->
    subModel.processLocalBeans { if (candidateProcessor.process(it)) it.getBaseClassesAndInterfaces().forEach(candidateProcessor::process) ; true }
    Direction.TRAVERSE
  }
  // Flushes whatever is left, which can be an empty list.
  processor(candidates)
}

private fun collectAutowiredBeans(injectionTargetClass: PsiClass): Set<AlreadyAutowiredBeanInfo> {
  // With no processing model, or no bean whose class is exactly the target class, nothing counts
  // as already autowired.
  val processingSpringModel = SpringAutowireUtil.getProcessingSpringModel(injectionTargetClass) ?: return emptySet()

  val targetClassesBeans = SpringModelSearchers.findBeans<SpringBeanPointer<*>>(processingSpringModel, SpringModelSearchParameters.byClass(injectionTargetClass))
  val targetClassAutowiredBean = targetClassesBeans.find { bean -> bean.beanClass == injectionTargetClass } ?: return emptySet()

  return SpringAutowireUtil.getInjectionPoints(targetClassAutowiredBean.springBean)
    .flatMap { injectionPoint ->
      SpringAutowireUtil.getAutowiredBeansFor(injectionPoint, SpringAutowireUtil.getAutowiredType(injectionPoint.type), processingSpringModel)
        .map { beanPointer ->
          AlreadyAutowiredBeanInfo(beanPointer)
        }
    }.toSet()
}

private fun beanCanBeInjected(beanPointer: SpringBeanPointer<*>,
                              targetClass: PsiClass,
                              alreadyAutowiredBeans: Set<AlreadyAutowiredBeanInfo>): Boolean {
  val beanClass = beanPointer.beanClass ?: return false

  // Cannot inject target class itself
  if (beanClass == targetClass) return false

  val beanType = PsiTypesUtil.getClassType(beanClass)

  // Rejects only when an already-autowired bean shares the name and has a type assignable from
  // this class: an autowired "repo" typed UserRepository excludes a pointer named "repo" whose
  // class implements it, but not one named "repo2".
  return alreadyAutowiredBeans.none { beanInfo ->
    beanInfo.beanTypes.any { autowiredType ->
      autowiredType.isAssignableFrom(beanType)
    } && beanInfo.beanPointer.name == beanPointer.name
  }
}
