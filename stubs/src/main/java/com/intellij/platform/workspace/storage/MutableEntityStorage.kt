// Stand-in for the host IDE's MutableEntityStorage: a changeable snapshot of the workspace model; here it keeps the changeable state of module entities.
package com.intellij.platform.workspace.storage

import com.intellij.platform.workspace.jps.entities.ModuleEntity

class MutableEntityStorage {
  private val builders = LinkedHashMap<ModuleEntity, ModuleEntity.Builder>()

  /** The changeable state of the module entity, made on first request. */
  fun builderOf(entity: ModuleEntity): ModuleEntity.Builder = builders.getOrPut(entity) { ModuleEntity.Builder(entity) }
}
