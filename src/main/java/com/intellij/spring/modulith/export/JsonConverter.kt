/*
 * Turns nested maps, collections, strings and enums into JSON-like text by dispatching recursively
 * on each value's type.
 */
package com.intellij.spring.modulith.export

object JsonConverter {
  /**
   * Strings and enum names are quoted, collections and maps recurse back here, and any other value
   * falls back to toString, so numbers and booleans appear bare.
   */
  fun toString(obj: Any) = when (obj) {
    is String -> obj.quote()
    is Collection<*> -> (obj as Collection<Any>).collectionToString()
    is Map<*, *> -> obj.mapToString()
    is Enum<*> -> obj.name.quote()
    else -> obj.toString()
  }

  private fun Map<*, *>.mapToString(): String {
    return if (isEmpty()) "{}" else entries.joinToString(", ", "{ ", " }") { it.mapEntryToString() }
  }

  private fun Map.Entry<*, *>.mapEntryToString(): String {
    return """"$key" : ${toString(value!!)}"""
  }

  private fun <T : Any> Collection<T>.collectionToString(): String {
    return if (isEmpty()) "[]" else joinToString(", ", "[ ", " ]") { toString(it) }
  }

  private fun String.quote() = """"$this""""
}
