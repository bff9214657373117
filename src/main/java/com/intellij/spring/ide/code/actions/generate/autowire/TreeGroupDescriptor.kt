/*
 * Pairs a predicate over tree values with the bean group that matching values belong to.
 */
package com.intellij.spring.ide.code.actions.generate.autowire

import java.util.function.Supplier

class TreeGroupDescriptor<V: Any>(
    val predicate: (V) -> Boolean,
    val group: SpringBeanGroup
) {
    constructor(predicate: (V) -> Boolean, nameProvider: Supplier<String>) : this(predicate, SpringBeanGroup(nameProvider.get(), 0))
}
