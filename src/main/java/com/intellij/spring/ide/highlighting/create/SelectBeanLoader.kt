/*
 * Feeds the chooser tree a fixed list of beans computed earlier, instead of querying a model.
 */
package com.intellij.spring.ide.highlighting.create

import com.intellij.spring.core.analysis.services.autowire.SpringBeanPointerWrapper
import com.intellij.spring.ide.code.actions.generate.autowire.BeanModelLoader
import com.intellij.spring.ide.code.actions.generate.autowire.BeanStructureLoaderSettings
import com.intellij.spring.ide.code.actions.generate.autowire.LoaderSettings
import com.intellij.spring.ide.code.actions.generate.autowire.SpringBeanPointerTreeWrapper

internal class SelectBeanLoader(private val existingBeans: List<SpringBeanPointerWrapper>) : BeanModelLoader<SpringBeanPointerTreeWrapper> {
  /**
   * Each call wraps the same beans in new tree nodes and keeps their order; an empty list gives an
   * empty tree.
   */
  override fun load(): Collection<SpringBeanPointerTreeWrapper> = existingBeans.map { SpringBeanPointerTreeWrapper(it) }

  override fun getLoadSettings(): LoaderSettings =
    BeanStructureLoaderSettings(false)
}
