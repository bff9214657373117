/*
 * Builds a JSON text that describes the application modules. Each module becomes an entry keyed by
 * its id, holding its display name, base package, named interfaces and an always-empty dependency
 * list. JsonConverter then renders the nested maps and lists.
 */
package com.intellij.spring.modulith.export

import com.intellij.spring.modulith.model.ApplicationModule
import com.intellij.spring.modulith.model.NamedInterface

fun exportModulithModelToJsonString(modules: List<ApplicationModule>): String {
  return JsonConverter.toString(modules.toMap())
}

private fun List<ApplicationModule>.toMap(): Map<String, Any?> {
  // Sorting before associate fixes the output order, because associate keeps insertion order; if
  // two modules share an id, the later one wins.
  return sortedBy { it.displayName }.associate { it.id to it.toModuleInfo() }
}

private fun ApplicationModule.toModuleInfo(): Map<String, Any> {
  return mapOf(
    "displayName" to displayName,
    "basePackage" to basePackage,
    "namedInterfaces" to toNamedInterfaces(namedInterfaces),
    "dependencies" to emptyList<String>()
  )
}

/**
 * Interfaces are sorted by name and their types sorted too, so the same model always renders to
 * identical text.
 */
private fun toNamedInterfaces(namedInterfaces: List<NamedInterface>): Map<String, Any> {
  return namedInterfaces
    .sortedBy { it.name }
    .associate { it.name to it.types.sorted() }
}
