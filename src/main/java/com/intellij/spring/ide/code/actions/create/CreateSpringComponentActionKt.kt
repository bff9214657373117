/*
 * Picks the file extension for a new component in a directory. A source root named kotlin gives
 * "kt". Otherwise a non-empty directory gives "kt" if any file beneath it has a .kt extension.
 * Everything else gives "java".
 */
package com.intellij.spring.ide.code.actions.create

import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileVisitor
import com.intellij.psi.PsiDirectory

internal fun guessFileType(project: Project, directory: PsiDirectory): String {
  val rootName = getSourceRootForDirectory(project, directory)?.name
  // Only the root folder's name is compared; a directory outside any source root has a null name
  // and falls through.
  when (rootName) {
    "kotlin" -> {
      return "kt"
    }
  }
  // An empty directory has nothing to scan, so it goes straight to the java default.
  if (directory.children.isNotEmpty()) {
    return findMainLanguageExtension(directory.virtualFile)
  }
  return "java"
}

private fun findMainLanguageExtension(directory: VirtualFile): String {
  var hasKotlinClasses = false

  VfsUtilCore.visitChildrenRecursively(directory, object : VirtualFileVisitor<Any>() {
    override fun visitFileEx(file: VirtualFile): Result {
      if (file.extension == "kt") {
        hasKotlinClasses = true
        // Once the flag is set, the result is decided; the walk still visits the remaining
        // entries.
        return SKIP_CHILDREN
      }
      return CONTINUE
    }
  })
  return if (hasKotlinClasses) "kt" else "java"
}

private fun getSourceRootForDirectory(project: Project, directory: PsiDirectory): VirtualFile? {
  val fileIndex = ProjectRootManager.getInstance(project).fileIndex
  // Yields null when the directory lies under no source root.
  return fileIndex.getSourceRootForFile(directory.getVirtualFile())
}
