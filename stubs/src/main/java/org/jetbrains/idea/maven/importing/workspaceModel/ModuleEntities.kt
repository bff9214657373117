// Stand-in for the host IDE's Maven import helpers over module entities: the URLs of a module's source roots.
package org.jetbrains.idea.maven.importing.workspaceModel

import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/** The URLs of the module's source roots; test roots only when [includingTests]. */
fun ModuleEntity.getSourceRootUrls(includingTests: Boolean): List<VirtualFileUrl> =
  contentRoots.flatMap { it.sourceRoots }.filter { includingTests || !it.isTest }.map { it.url }
