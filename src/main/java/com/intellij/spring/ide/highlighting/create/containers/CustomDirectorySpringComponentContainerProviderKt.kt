/*
 * Builds a dotted package name from the context file's directory relative to a source root, e.g.
 * com/acme becomes com.acme; any missing piece gives an empty string.
 */
package com.intellij.spring.ide.highlighting.create.containers

import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.spring.create.SpringComponentContainerProvider


internal fun getDefaultPackage(context: SpringComponentContainerProvider.Context, defaultSourceRoot: VirtualFile?): String {
  return context
    .contextPsiElement?.containingFile
    ?.containingDirectory
    ?.let { contextDir ->
      defaultSourceRoot?.let { VfsUtil.getRelativePath(contextDir.virtualFile, it) }?.replace('/', '.')
    } ?: ""
}
