/*
 * Holds one selectable source root with its module name and test flag.
 */
package com.intellij.spring.ide.highlighting.create.containers

import com.intellij.openapi.vfs.VirtualFile

internal data class SourceRootInfo (
  val isTestRoot: Boolean,
  val moduleName: String,
  val sourceRoot: VirtualFile
)
