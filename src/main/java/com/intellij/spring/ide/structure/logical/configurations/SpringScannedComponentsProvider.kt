/*
 * Groups the components that a configuration class's package scans find into one child node per
 * stereotype. getScannedComponents resolves the class's module; without one there are no children.
 * It gathers elements from every scan declaration that SpringJamUtils reports for the class and
 * removes the configuration itself and any repeats. It then buckets each bean by type and wraps
 * every non-empty bucket in a SpringComponentTypeGroup. As with imports, isApplicable computes the
 * full result just to check emptiness.
 */
package com.intellij.spring.ide.structure.logical.configurations

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.ContainerElementsProvider
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.spring.model.CommonSpringBean
import com.intellij.spring.model.jam.stereotype.SpringConfiguration
import com.intellij.spring.model.jam.stereotype.SpringController
import com.intellij.spring.model.jam.stereotype.SpringMetaStereotypeComponent
import com.intellij.spring.model.jam.stereotype.SpringRepository
import com.intellij.spring.model.jam.stereotype.SpringService
import com.intellij.spring.model.jam.utils.SpringJamUtils
import com.intellij.spring.model.logical.SpringBeanLogicalModel

@Presentation(provider = SpringScannedComponentsProviderPresentationProvider::class)
class SpringScannedComponentsProvider : ContainerElementsProvider<SpringBeanLogicalModel, SpringComponentTypeGroup> {
  override fun isApplicable(parent: SpringBeanLogicalModel): Boolean {
    val springConfiguration = parent.springBean
    return springConfiguration is SpringMetaStereotypeComponent && getScannedComponents(springConfiguration).isNotEmpty()
  }

  /**
   * Relies on isApplicable having accepted this parent, otherwise the cast throws.
   */
  override fun getElements(parent: SpringBeanLogicalModel): List<SpringComponentTypeGroup> = getScannedComponents(parent.springBean as SpringMetaStereotypeComponent)
}

private fun getScannedComponents(springConfiguration: SpringMetaStereotypeComponent): List<SpringComponentTypeGroup> {
  val psiClass = springConfiguration.psiElement
  val module = ModuleUtilCore.findModuleForPsiElement(psiClass) ?: return emptyList()

  // mutableMapOf keeps insertion order, so groups appear in the order their first bean was met.
  val beansByType = mutableMapOf<ScannedBeansType, MutableList<CommonSpringBean>>()
  val beansPackagesScan = SpringJamUtils.getInstance().getBeansPackagesScan(psiClass)
  return beansPackagesScan.flatMap { it.getScannedElements(module, false) }
    .filterNot { it == springConfiguration }
    .distinct()
    .forEach { springBean ->
      when (springBean) {
        is SpringController -> beansByType.addToCategory(ScannedBeansType.Controllers, springBean)
        is SpringRepository -> beansByType.addToCategory(ScannedBeansType.Repositories, springBean)
        is SpringService -> beansByType.addToCategory(ScannedBeansType.Services, springBean)
        is SpringConfiguration -> beansByType.addToCategory(ScannedBeansType.Configurations, springBean)
        else -> beansByType.addToCategory(ScannedBeansType.Components, springBean)
      }
    }.let {
      // forEach returns Unit, so let ignores its receiver and reads the map that the loop filled.
      beansByType
        .filterValues { it.isNotEmpty() }
        .map { (type, beans) -> SpringComponentTypeGroup(type.displayName, module, beans.map { SpringBeanLogicalModel(it.identifyingPsiElement, it) }) }
    }
}

/**
 * Creates the bucket's list the first time a key is used.
 */
private fun <K, V> MutableMap<K, MutableList<V>>.addToCategory(key: K, value: V) {
  getOrPut(key) { mutableListOf() }.add(value)
}
