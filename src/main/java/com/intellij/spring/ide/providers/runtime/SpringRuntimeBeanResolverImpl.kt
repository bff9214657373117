/*
 * Value holder for a runtime bean. As a data class, its equality and hashing compare all five
 * properties, nullable ones included.
 */
package com.intellij.spring.ide.providers.runtime

import com.intellij.spring.runtime.SpringRuntimeBeanResolver
import com.intellij.spring.runtime.SpringRuntimeResource

internal data class SpringRuntimeBeanResolverImpl(
  override val id: String,
  override val type: String?,
  override val name: String?,
  override val factoryMethodName: String?,
  override val resource: SpringRuntimeResource?,
) : SpringRuntimeBeanResolver
