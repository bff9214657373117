/*
 * Offers the directory of the file holding the context element as a place to create a Spring
 * component, using the directory's path under its source root as the package. Every lookup runs
 * inside a read action. Any missing piece gives no containers: no directory, no source root, or a
 * source root of a kind the template's source sets do not allow.
 */
package com.intellij.spring.ide.highlighting.create.containers

import com.intellij.icons.AllIcons
import com.intellij.openapi.application.readAction
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.spring.create.SpringComponentContainer
import com.intellij.spring.create.SpringComponentContainerProvider
import com.intellij.spring.create.SpringComponentContainerProvider.Context

class CurrentDirectorySpringComponentContainerProvider : SpringComponentContainerProvider {
  override fun isApplicable(context: Context): Boolean = true

  override suspend fun getContainers(context: Context): Collection<SpringComponentContainer> = readAction {
    val directory = context.contextPsiElement?.containingFile?.containingDirectory ?: return@readAction emptyList()

    val fileIndex = ProjectFileIndex.getInstance(context.project)
    val sourceRoot = fileIndex.getSourceRootForFile(directory.virtualFile)
                     ?: return@readAction emptyList()
    // This is a slash-separated path from the source root, e.g. com/acme for src/com/acme, and it
    // is passed on unchanged; the source root itself gives an empty string.
    val packageName = VfsUtil.getRelativePath(directory.virtualFile, sourceRoot)
                      ?: return@readAction emptyList()
    val isTestSourceRoot = fileIndex.isInTestSourceContent(sourceRoot)

    if (!fileIndex.isUnderSourceRootOfType(directory.virtualFile, context.template.sourceSets)) {
      return@readAction emptyList()
    }
    else {
      // Test roots are kept here but shown with the test-root icon.
      val icon = if (isTestSourceRoot) AllIcons.Modules.TestRoot else AllIcons.Modules.SourceRoot
      return@readAction listOf(DirectorySpringComponentContainer(sourceRoot, directory.name, packageName, icon))
    }
  }
}
