/*
 * Offers a component container only when the context element's file sits in test source content,
 * pointing at the same package path under the module's first production Java source root.
 * isApplicable accepts every context, so all filtering happens inside getContainers under a read
 * action.
 */
package com.intellij.spring.ide.highlighting.create.containers

import com.intellij.icons.AllIcons
import com.intellij.openapi.application.readAction
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.spring.create.SpringComponentContainer
import com.intellij.spring.create.SpringComponentContainerProvider

import org.jetbrains.jps.model.java.JavaSourceRootType

class TestDirectorySpringComponentContainerProvider : SpringComponentContainerProvider {

  override fun isApplicable(context: SpringComponentContainerProvider.Context): Boolean {
    return true
  }

  override suspend fun getContainers(context: SpringComponentContainerProvider.Context): Collection<SpringComponentContainer> {
    return readAction {
      // A missing element, file or directory falls through to the empty list at the end, and each
      // failed lookup below also returns an empty list.
      context.contextPsiElement?.containingFile?.containingDirectory?.let { contextDirectory ->
        val fileIndex = ProjectFileIndex.getInstance(context.project)
        if (!fileIndex.isInTestSourceContent(contextDirectory.virtualFile)) return@readAction emptyList()
        val testSourceRoot = fileIndex.getSourceRootForFile(contextDirectory.virtualFile) ?: return@readAction emptyList()
        val module = ModuleUtilCore.findModuleForFile(contextDirectory.virtualFile, context.project) ?: return@readAction emptyList()
        val sourceRoot = ModuleRootManager.getInstance(module)
          .getSourceRoots(JavaSourceRootType.SOURCE)
          .firstOrNull() ?: return@readAction emptyList()
        // With test root src/test/java and directory src/test/java/com/acme this gives "com/acme",
        // which is reused under the production root with the display name "acme".
        val directoryName = VfsUtil.getRelativePath(contextDirectory.virtualFile, testSourceRoot) ?: return@readAction emptyList()
        return@readAction listOf(DirectorySpringComponentContainer(sourceRoot, contextDirectory.name, directoryName, AllIcons.Modules.SourceRoot))
      } ?: emptyList()
    }
  }

}
