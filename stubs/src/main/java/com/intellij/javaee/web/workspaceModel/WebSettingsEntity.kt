// Stand-in for the host IDE's web settings entities of the workspace model: the Web facet settings attached to a module.
package com.intellij.javaee.web.workspaceModel

import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/** The settings of a Web facet: its name, the module's folders that are its content, web roots and web.xml files. */
data class WebSettingsEntity(
  val moduleId: ModuleId,
  val facetName: String,
  val contentRoots: List<VirtualFileUrl>,
  val webRoots: List<VirtualFileUrl>,
  val webXmlRoots: List<VirtualFileUrl>,
  val entitySource: EntitySource,
)

fun createWebSettingsEntity(moduleId: ModuleId,
                            facetName: String,
                            contentRoots: List<VirtualFileUrl>,
                            webRoots: List<VirtualFileUrl>,
                            webXmlRoots: List<VirtualFileUrl>,
                            entitySource: EntitySource): WebSettingsEntity =
  WebSettingsEntity(moduleId, facetName, contentRoots, webRoots, webXmlRoots, entitySource)

/** The web settings attached to the module. */
@Suppress("UNCHECKED_CAST")
var ModuleEntity.Builder.webSettings: List<WebSettingsEntity>
  get() = extensions[WebSettingsEntity::class.java.name] as? List<WebSettingsEntity> ?: emptyList()
  set(value) {
    extensions[WebSettingsEntity::class.java.name] = value
  }
