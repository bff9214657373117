/*
 * Sorts values into named popup groups once, under a blocking read action at construction, keyed
 * by presentation. The popup reads presentations in group order, shows a separator before each
 * group's first entry, and maps a choice back to its value.
 */
package com.intellij.spring.ide.code.actions.generate.event

import com.intellij.openapi.application.runReadActionBlocking
import com.intellij.openapi.util.NlsContexts

class GroupedListPopupModel<V : Any, P : Any>(
  private val values: Collection<V>,
  private val groupDescriptors: Collection<GroupDescriptor<V>>,
  private val presentationBuilder: (V) -> P,
) {
  private val groups: Map<GroupDescriptor<V>, LinkedHashMap<P, V>> =
    groupDescriptors.associateWith { linkedMapOf<P, V>() }

  init {
    runReadActionBlocking { buildModel() }
  }

  internal fun getPresentations(): List<P> =
    groups.flatMap { (_, values) -> values.keys }

  internal fun getSeparatorBefore(valuePresentation: P): @NlsContexts.PopupTitle String? =
    groups.asSequence().find { it.value.keys.firstOrNull() == valuePresentation }?.let { it.key.nameProvider() }

  internal fun getValue(valuePresentation: P): V? =
    getValuesGroup(valuePresentation)?.let { it.getValue(valuePresentation) }

  private fun buildModel() {
    for (value in values) {
      for (descriptor in groupDescriptors) {
        if (descriptor.predicate(value)) {
          // Each value joins only the first accepting group, and values matching none are dropped.
          // An equal presentation replaces the earlier value but keeps its position.
          groups[descriptor]?.put(presentationBuilder(value), value)
          break
        }
      }
    }
  }

  private fun getValuesGroup(valuePresentation: P): Map<P, V>? =
    groups.values.find { valuePresentation in it.keys }
}
