// Stand-in for the host IDE's ModuleEntity: a module in the workspace model: its name, source and content roots, and what extensions add to it.
package com.intellij.platform.workspace.jps.entities

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

data class ModuleId(val name: String)

/** A source root of a content root; [isTest] for test sources. */
data class SourceRootEntity(val url: VirtualFileUrl, val isTest: Boolean)

data class ContentRootEntity(val url: VirtualFileUrl, val sourceRoots: List<SourceRootEntity>)

class ModuleEntity(val name: String, val entitySource: EntitySource, val contentRoots: List<ContentRootEntity>) {
  val symbolicId: ModuleId
    get() = ModuleId(name)

  /** The changeable state of a module entity: the entities that extensions (e.g. a facet) attach to it, by kind. */
  class Builder(val entity: ModuleEntity) {
    val extensions: MutableMap<String, List<Any>> = LinkedHashMap()
  }
}

/** Changes the module entity in the storage. */
fun MutableEntityStorage.modifyModuleEntity(entity: ModuleEntity, modification: ModuleEntity.Builder.() -> Unit): ModuleEntity {
  builderOf(entity).modification()
  return entity
}
