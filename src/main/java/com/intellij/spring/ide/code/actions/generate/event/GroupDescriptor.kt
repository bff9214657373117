/*
 * Pairs a membership test with a lazily evaluated popup separator title; the second constructor
 * adapts a Java Supplier.
 */
package com.intellij.spring.ide.code.actions.generate.event

import com.intellij.openapi.util.NlsContexts
import java.util.function.Supplier

class GroupDescriptor<V : Any>(
  val predicate: (V) -> Boolean,
  val nameProvider: () -> @NlsContexts.PopupTitle String,
) {
  constructor(predicate: (V) -> Boolean, nameProvider: Supplier<@NlsContexts.PopupTitle String>) :
    this(predicate, { nameProvider.get() })
}
