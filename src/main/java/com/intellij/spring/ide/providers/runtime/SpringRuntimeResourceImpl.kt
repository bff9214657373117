/*
 * Value holder for a resource's description and path. Equality compares both.
 */
package com.intellij.spring.ide.providers.runtime

import com.intellij.spring.runtime.SpringRuntimeResource

internal data class SpringRuntimeResourceImpl(override val description: String, override val path: String) : SpringRuntimeResource
